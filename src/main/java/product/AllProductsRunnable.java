package product;

import android.app.Activity;

import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

import app.shop.flow.DataLoadedListener;
import app.shop.flow.ModelMapper;
import app.shop.flow.ModelStore;
import graph.Result;
import io.realm.RealmList;
import models.Product;
import models.StoreConfig;

/**
 * Stores a page of products, appends it to the list and tells the listener the cursor of the next
 * page (null on the last one) and the count loaded so far.
 */
public final class AllProductsRunnable implements Runnable {
    private final RealmList<Product> products;
    private final Result result;
    private final DataLoadedListener listener;

    public AllProductsRunnable(RealmList products, Result result, Activity activity, StoreConfig settings, DataLoadedListener listener) {
        this.products = products;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void run() {
        b_2.ProductConnection page = (b_2.ProductConnection) ((Result.Success) result).response.data.e("products");
        List<b_2.f9_2> edges = page.n();
        RealmList<Product> found = ModelMapper.mapProductEdges(edges);
        ModelStore.saveProducts(found);
        products.addAll(found);
        boolean more = page.o().n();
        listener.onDataLoaded(new ArrayList<>(), more ? edges.get(edges.size() - 1).n() : null, products.size(), false);
    }
}
