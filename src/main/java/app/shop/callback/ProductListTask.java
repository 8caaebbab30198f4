package app.shop.callback;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import models.Product;

/**
 * Its only content is the type argument ArrayList<Product>. The ShopRequest argument is not
 * stored.
 */
public class ProductListTask extends TypeToken<ArrayList<Product>> {

    public ProductListTask(ShopRequest shopRequest) {
    }
}
