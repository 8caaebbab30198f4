package app.shop.callback;

import android.content.Context;
import android.os.Handler;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.handlers.TaskRunnable;
import app.shop.flow.ModelStore;
import flow.ShopFlowCallback;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AppApi;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import listeners.ProductListListener;
import models.Product;
import model.VariantInfo;
import model.VariantOption;
import model.VariantType;
import query.RealQueryCall;

/** Loads the shop's data: the initial data from the backend and collections from the Storefront. */
public class ShopRequest {
    public final Context context;
    private Runnable onLoaded;

    public ShopRequest(Context context) {
        this.context = context;
    }

    /**
     * Loads the initial data; TaskRunnable kind 2 picks the language on the main thread and hands
     * it to handleInitialData, which stores it and then runs onLoaded.
     */
    public void loadInitialData(Runnable onLoaded) {
        this.onLoaded = onLoaded;
        new AppApi(BelritoApplication.instance.apiClient).getInitialDataAsync(new ApiCallback<InitialDataConfigDto>() {
            @Override
            public void onSuccess(InitialDataConfigDto data, int statusCode, Map<String, List<String>> headers) {
                post(new TaskRunnable(ShopRequest.this, true, new Object[] {new ArrayList<>(data.getLanguageCodes())}, new ArrayList<Object>(data.getCategories()), data));
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                post(new TaskRunnable(ShopRequest.this, false, null, null, null));
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    /** Stores the initial data and the categories, then goes on; without data the load stops here. */
    @SuppressWarnings("unchecked")
    public void handleInitialData(List<?> categories, InitialDataConfigDto data) {
        if (data == null) {
            return;
        }
        ModelStore.saveInitialData(Realm.getDefaultInstance(), data);
        BelritoApplication.instance.categories = new ArrayList<>((List<CategoryDto>) categories);
        onLoaded.run();
    }

    /**
     * Loads a collection's products from the Storefront into the store; TaskRunnable kind 3 hands
     * them with the collection's title to the listener on the main thread.
     */
    public void loadCollectionProducts(String collectionId, ProductListListener listener) {
        b_2.w9_2 query = b_2.c(Utils.getQueryContext(), q -> q.node(collectionId, null));
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
            Object node = success ? ((b_2.v9_2) results[0]).q() : null;
            if (!(node instanceof b_2.u2_2)) {
                post(new TaskRunnable(false, null, null, null, listener));
                return;
            }
            RealmList<Product> products = new RealmList<>();
            for (b_2.f9_2 edge : ((b_2.u2_2) node).n().n()) {
                products.add(toProduct(edge.getNode()));
            }
            ModelStore.saveProducts(products);
            post(new TaskRunnable(true, (b_2.u2_2) node, new Object[] {products}, new RealmList<>(), listener));
        }, query));
    }

    private static Product toProduct(b_2.Product node) {
        Product product = new Product(node.getId().a, node.getTitle(), node.getDescription());
        for (b_2.ProductOption option : node.getOptions()) {
            product.getVariantTypes().add(new VariantType(option.getName()));
            VariantInfo info = new VariantInfo();
            for (String value : option.getValues()) {
                info.getOptions().add(new VariantOption(value));
            }
            product.getVariantInfos().add(info);
        }
        return product;
    }

    /**
     * Applies a new managed-currency choice: stored products carry the old currency's prices, so
     * they are dropped and load again.
     */
    public static void refreshCurrency(ShopFlowCallback callback) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(Product.class));
        callback.onComplete(true);
    }

    private void post(Runnable task) {
        new Handler(context.getMainLooper()).post(task);
    }
}
