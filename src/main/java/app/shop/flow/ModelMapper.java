package app.shop.flow;

import com.google.gson.Gson;
import com.shopify.buy3.b_2;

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
    public static Page mapPage(b_2.k8_2 page, boolean translated) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(page.values), Page.class);
    }

    public static List<Product> mapProducts(List<b_2.v7_2> nodes, StoreConfig settings) {
        List<Product> products = new ArrayList<>();
        for (b_2.v7_2 node : nodes) {
            products.add(ShopRequest.toProduct((b_2.Product) node));
        }
        return products;
    }

    public static RealmList<Product> mapProductEdges(List<b_2.f9_2> edges) {
        RealmList<Product> products = new RealmList<>();
        for (b_2.f9_2 edge : edges) {
            products.add(ShopRequest.toProduct(edge.getNode()));
        }
        return products;
    }
}
