package network;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.b_2;

import java.util.List;

import app.shop.callback.QueryCallback;
import app.shop.callback.ResultCallback;
import app.shop.flow.ModelMapper;
import app.shop.flow.PageStore;
import query.RealQueryCall;

/** Asks the Storefront for the pages by id and stores them; the callback follows the answer. */
public final class PageLoader {
    public static void loadPages(List<String> pageIds, ResultCallback callback) {
        b_2.w9_2 query = b_2.c(Utils.getQueryContext(), q -> q.nodes(pageIds));
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, data) -> {
            for (b_2.v7_2 node : success ? ((b_2.v9_2) data[0]).r() : List.<b_2.v7_2>of()) {
                PageStore.save(ModelMapper.mapPage((b_2.k8_2) node, false), () -> { });
            }
            callback.onResult(success);
        }, query));
    }
}
