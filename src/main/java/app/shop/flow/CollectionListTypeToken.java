package app.shop.flow;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import app.shop.model.ShopCollection;

/**
 * Subclass that fixes the type argument to ArrayList<ShopCollection>.
 */
public class CollectionListTypeToken extends TypeToken<ArrayList<ShopCollection>> {
}
