/*
 * Handles one answered page of a product listing. It maps the Storefront edges to product models,
 * saves them, appends them to the shared list and reports paging state to the listener. The shared
 * list grows across pages, so the count sent is the running total.
 */
package product;

import android.app.Activity;

import com.shopify.buy3.Storefront;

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
        // The result must be a Success whose data holds a products connection, or the casts fail.
        Storefront.ProductConnection page = (Storefront.ProductConnection) ((Result.Success) result).response.data.get("products");
        List<Storefront.ProductEdge> edges = page.getEdges();
        RealmList<Product> found = ModelMapper.mapProductEdges(edges);
        ModelStore.saveProducts(found);
        products.addAll(found);
        boolean more = page.getPageInfo().getHasNextPage();
        // For example, 20 edges ending in cursor c20 send c20 while more pages exist. The last
        // page sends null, and the first argument is always an empty list.
        listener.onDataLoaded(new ArrayList<>(), more ? edges.get(edges.size() - 1).getCursor() : null, products.size(), false);
    }
}
