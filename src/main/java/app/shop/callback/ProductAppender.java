/*
 * Runnable that maps the nodes of a query result into products and appends them to the given list.
 * It then saves the whole list, earlier contents included, through ModelStore and passes the save
 * outcome on to a BooleanCallback.
 */
package app.shop.callback;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import app.shop.flow.BooleanCallback;
import app.shop.flow.ModelMapper;
import app.shop.flow.ModelStore;
import graph.Result;

public class ProductAppender implements Runnable {
    public final BooleanCallback listener;
    public final ArrayList products;
    public final Result result;

    public ProductAppender(Result result, ArrayList arrayList, BooleanCallback listener) {
        this.result = result;
        this.products = arrayList;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The result is cast to Success without a check, so this must only run with a successful
        // result whose data is a query root.
        List<com.shopify.buy3.Storefront.Node> edges = ((com.shopify.buy3.Storefront.QueryRoot) ((Result.Success) this.result).response.data).getNodes();
        BelritoApplication belritoApplication = BelritoApplication.instance;
        this.products.addAll(ModelMapper.mapProducts(edges, ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance())));
        io.realm.Realm.getDefaultInstance();
        ModelStore.saveProducts(this.products, new ApiResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                listener.onResult(success);
            }
        });
    }
}
