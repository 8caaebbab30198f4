/*
 * Handles a recommendations query answer. On success every returned Storefront product is
 * converted, stored and collected. The updater then runs at once on the calling thread with that
 * list, which is empty on failure.
 */
package callbacks;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;
import com.shopify.buy3.Storefront;

import java.util.List;

import app.productdetail.listeners.RecommendedProductsUpdater;
import app.shop.callback.ShopRequest;
import app.shop.flow.ModelStore;
import io.realm.RealmList;
import models.Product;
import app.shop.callback.ResultCallback;

/** Stores the recommended products of the answer and shows them through RecommendedProductsUpdater. */
public class RecommendedProductsCallback implements ResultCallback {
    private final Theme8ProductDetailActivity activity;

    public RecommendedProductsCallback(Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        RealmList<Product> products = new RealmList<>();
        if (success) {
            // The root field is read as a list, and each element is cast to a Storefront product.
            for (Object product : (List<?>) ((Storefront.QueryRoot) results[0]).get("productRecommendations")) {
                products.add(ShopRequest.toProduct((Storefront.Product) product));
            }
            // Storing through saveProducts keeps the favourite flags already stored for these
            // products.
            ModelStore.saveProducts(products);
        }
        // The updater always runs, so the screen is told of failure too; the list is wrapped as
        // the first of its result objects.
        new RecommendedProductsUpdater(activity, success, new Object[] {products}, 0).run();
    }
}
