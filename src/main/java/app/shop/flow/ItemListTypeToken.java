package app.shop.flow;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import models.Product;

/**
 * Subclass that fixes the type argument to ArrayList<Product>.
 */
public class ItemListTypeToken extends TypeToken<ArrayList<Product>> {
}
