/*
 * Handles the result of the all-products storefront query as a Kotlin function value. It always
 * hands the outcome to the UI thread of the held activity. On success it posts an
 * AllProductsRunnable with the product list, result, activity, store config and listener. On
 * failure it logs the query and result and posts a SearchFailureRunnable with code 1.
 */
package app.shop.callback;

import android.app.Activity;

import app.shop.flow.DataLoadedListener;
import graph.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import models.StoreConfig;
import product.AllProductsRunnable;

public final class AllProductsAction implements Function1 {
    public final Activity activity;
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    public final DataLoadedListener listener;
    public final io.realm.RealmList productList;
    public final StoreConfig settings;

    public AllProductsAction(com.shopify.buy3.Storefront.QueryRootQuery query, Activity activity, DataLoadedListener dataLoadedListener, io.realm.RealmList productList, StoreConfig productSettings) {
        this.query = query;
        this.activity = activity;
        this.listener = dataLoadedListener;
        this.productList = productList;
        this.settings = productSettings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        // A success whose errors pass ShopRequest.isRetryableError still goes to the success
        // runnable. Only non-retryable errors and non-success results are logged and reported as
        // failures.
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if (success.response.hasErrors && !ShopRequest.isRetryableError(result)) {
                ErrorLogger.log(query, result, "Shopify", "getAllShopifyProducts", null);
                activity.runOnUiThread(new SearchFailureRunnable(listener, 1));
            } else {
                activity.runOnUiThread(new AllProductsRunnable(productList, result, activity, settings, listener));
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new SearchFailureRunnable(listener, 1));
        }
        return Unit.INSTANCE;
    }
}
