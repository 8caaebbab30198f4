/*
 * Static converters from Storefront query results into the app's Realm models. Product conversion
 * is delegated to ShopRequest.toProduct, and pages are copied field by field through a JSON round
 * trip.
 */
package app.shop.flow;

import com.google.gson.Gson;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import app.shop.callback.ShopRequest;
import io.realm.RealmList;
import models.Page;
import models.Product;
import models.StoreConfig;

/** Turns Storefront answers into the stored models. */
public final class ModelMapper {
    private ModelMapper() {
    }

    /** A page with its fields as the Storefront answers them. */
    public static Page mapPage(Storefront.Page page, boolean translated) {
        Gson gson = new Gson();
        // Serialising the raw field map and reading it back as a Page copies every answered field
        // whose name matches a Page field; names with no match are dropped by Gson.
        return gson.fromJson(gson.toJson(page.values), Page.class);
    }

    public static List<Product> mapProducts(List<Storefront.Node> nodes, StoreConfig settings) {
        List<Product> products = new ArrayList<>();
        for (Storefront.Node node : nodes) {
            // Each node is cast to Storefront.Product, so the list must hold only products; the
            // output keeps the input order.
            products.add(ShopRequest.toProduct((Storefront.Product) node));
        }
        return products;
    }

    public static RealmList<Product> mapProductEdges(List<Storefront.ProductEdge> edges) {
        RealmList<Product> products = new RealmList<>();
        for (Storefront.ProductEdge edge : edges) {
            // One product per edge, in edge order.
            products.add(ShopRequest.toProduct(edge.getNode()));
        }
        return products;
    }
}
