/*
 * Builds a Storefront nodes query for the given ids and sends it through the app's graph client.
 * On the answer, it maps each returned node to a page, saves it, then reports the success flag.
 */
package network;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.Storefront;

import java.util.List;

import app.shop.callback.QueryCallback;
import app.shop.callback.ResultCallback;
import app.shop.flow.ModelMapper;
import app.shop.flow.PageStore;
import query.RealQueryCall;

/** Asks the Storefront for the pages by id and stores them; the callback follows the answer. */
public final class PageLoader {
    public static void loadPages(List<String> pageIds, ResultCallback callback) {
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.nodes(pageIds));
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, data) -> {
            // A failed query walks an empty list, so nothing is saved and the callback gets false.
            // Every node is cast to a page, so the ids must be page ids.
            for (Storefront.Node node : success ? ((Storefront.QueryRoot) data[0]).getNodes() : List.<Storefront.Node>of()) {
                PageStore.save(ModelMapper.mapPage((Storefront.Page) node, false), () -> { });
            }
            callback.onResult(success);
        }, query));
    }
}
