package network;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.b_2;

import java.util.List;

import app.shop.callback.QueryCallback;
import app.shop.callback.ResultCallback;
import query.RealQueryCall;

/** Asks the Storefront for the pages by id; the callback follows the answer. */
public final class PageLoader {
    public static void loadPages(List<String> pageIds, ResultCallback callback) {
        b_2.w9_2 query = b_2.c(Utils.getQueryContext(), q -> {
            for (String id : pageIds) {
                q.node(id, null);
            }
        });
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback(callback, query));
    }
}
