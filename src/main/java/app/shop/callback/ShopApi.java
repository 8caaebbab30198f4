/*
 * Static Storefront calls on the current checkout; fetchCheckout looks the checkout up as a node
 * by id, and through QueryCallback a found checkout goes to Utils.setCheckout and then to the
 * caller.
 */
package app.shop.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.Storefront;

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
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.node(id.toString(), null));
        // The retry config is built before the call, set up by ArticleLoadAction kind 1 with the
        // caller's completion, and then passed with the query to enqueue.
        RequestConfig.Builder retry = new RequestConfig.Builder();
        new ArticleLoadAction(callback::onComplete, 1).invoke(retry);
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
            Object node = success ? ((Storefront.QueryRoot) results[0]).getNode() : null;
            // A failed query and a node of any other type both count as failure, so the callback
            // gets onComplete(false) with no results.
            if (node instanceof Storefront.Checkout) {
                // Stored before the caller is told, so code run from the callback sees the new
                // checkout.
                Utils.setCheckout((Storefront.Checkout) node);
                callback.onComplete(true, node);
            } else {
                callback.onComplete(false);
            }
        }, query), retry);
    }
}
