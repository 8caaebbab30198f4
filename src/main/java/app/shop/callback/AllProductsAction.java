package app.shop.callback;

import android.app.Activity;

import app.shop.flow.DataLoadedListener;
import graph.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import models.StoreConfig;
import product.AllProductsRunnable;

/**
 * Handles an all-products query result. Every outcome reaches the listener through runOnUiThread.
 */
public final class AllProductsAction implements Function1 {
    public final Activity activity;
    public final com.shopify.buy3.Storefront.QueryRootQuery client;
    public final DataLoadedListener listener;
    public final io.realm.RealmList productList;
    public final StoreConfig settings;

    public AllProductsAction(com.shopify.buy3.Storefront.QueryRootQuery client, Activity activity2, DataLoadedListener dataLoadedListener, io.realm.RealmList productList, StoreConfig productSettings) {
        this.client = client;
        this.activity = activity2;
        this.listener = dataLoadedListener;
        this.productList = productList;
        this.settings = productSettings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        com.shopify.buy3.Storefront.QueryRootQuery shopClient = this.client;
        Activity activity2 = this.activity;
        DataLoadedListener dataLoadedListener = this.listener;
        io.realm.RealmList products = this.productList;
        StoreConfig productSettings = this.settings;
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            // A retryable error is handled like a success. Non-retryable errors and non-success
            // results are logged and post separate runnables to the listener.
            if (success.response.hasErrors && !ShopRequest.isRetryableError(result)) {
                ErrorLogger.log(shopClient, result, "Shopify", "getAllShopifyProducts", null);
                activity2.runOnUiThread(new SearchFailureRunnable(dataLoadedListener, 1));
            } else {
                activity2.runOnUiThread(new AllProductsRunnable(products, result, activity2, productSettings, dataLoadedListener));
            }
        } else {
            ErrorLogger.log(shopClient, result, "Shopify", "getAllShopifyProducts", null);
            activity2.runOnUiThread(new SearchFailureRunnable(dataLoadedListener, 1));
        }
        return Unit.INSTANCE;
    }
}
