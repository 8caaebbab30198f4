/*
 * Turns a store handle into a native screen. Both public open methods build a Storefront query by
 * handle and share one asynchronous path: it reads the answer, stores a found product and starts
 * the matching activity. Login and register only start their screens. The caller's handledUrls
 * list is changed before the query is sent.
 */
package app.shop.flow;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import app.shop.callback.QueryCallback;
import app.shop.callback.ShopRequest;
import models.Product;
import query.RealQueryCall;

/**
 * Opens native screens for store links met in a web view. A product or collection link joins
 * handledUrls, so it opens natively once: the Storefront finds the product or collection of the
 * link's handle; a product opens its product screen, a collection its product list on the home
 * screen (the "collectionId" extra).
 */
public final class DeepLinkNavigator {
    private DeepLinkNavigator() {
    }

    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> handledUrls, Object options, boolean finish) {
        open(activity, q -> q.productByHandle(handle), "productByHandle", url, handledUrls, finish);
    }

    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> handledUrls, Object options, boolean finish) {
        open(activity, q -> q.collectionByHandle(handle), "collectionByHandle", url, handledUrls, finish);
    }

    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, CommonLoginActivity.class));
    }

    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent(activity, CommonSignUpActivity.class));
    }

    private static void open(Activity activity, Storefront.QueryRootQueryDefinition definition, String field, String url, ArrayList<String> handledUrls, boolean finish) {
        // The URL is recorded before the query goes out, so it counts as handled even when the
        // query fails or finds nothing, and a later check against this list will not route it here
        // again.
        handledUrls.add(url);
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), definition);
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
            // field names the root field the definition asked for, so get(field) reads back the
            // one object queried; on failure found stays null and no screen opens.
            Object found = success ? ((Storefront.QueryRoot) results[0]).get(field) : null;
            if (found instanceof Storefront.Product) {
                // The product is stored before its screen starts, and the intent carries only its
                // id.
                Product product = ShopRequest.toProduct((Storefront.Product) found);
                ModelStore.saveProducts(List.of(product));
                activity.startActivity(new Intent(activity, Theme8ProductDetailActivity.class).putExtra("productId", product.getId()));
            } else if (found != null) {
                activity.startActivity(new Intent(activity, Utils.getActivityClass(Utils.getHomeMenuItem(), true)).putExtra("collectionId", ((Storefront.Collection) found).getId().toString()));
            }
            // finish is applied whatever the answer was, including failure, so the calling screen
            // closes even when nothing opened.
            if (finish) {
                activity.finish();
            }
        }, query));
    }
}
