package app.shop.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.b_2;

import graph.RequestConfig;
import query.RealQueryCall;
import support.GraphId;

/** Storefront calls on the shopper's checkout. */
public final class ShopApi {
    private ShopApi() {
    }

    /**
     * Fetches the checkout again; the fetched checkout becomes the app's checkout and goes to the
     * callback as onComplete(true, checkout), else onComplete(false). It is fetched again while
     * its shipping rates are not ready (ArticleLoadAction kind 1).
     */
    public static void fetchCheckout(GraphId id, CompletionCallback callback) {
        b_2.w9_2 query = b_2.c(Utils.getQueryContext(), q -> q.node(id.a, null));
        RequestConfig.Builder retry = new RequestConfig.Builder();
        new ArticleLoadAction(callback::onComplete, 1).invoke(retry);
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
            Object node = success ? ((b_2.v9_2) results[0]).q() : null;
            if (node instanceof b_2.n1_2) {
                Utils.setCheckout((b_2.n1_2) node);
                callback.onComplete(true, node);
            } else {
                callback.onComplete(false);
            }
        }, query), retry);
    }
}
