package app.shop.flow;

import java.util.ArrayList;

import app.shop.json.GenericTypeHolder;
import app.shop.listing.Item;

/**
 * Subclass that fixes the type argument to ArrayList<Item>.
 */
public class ItemListTypeToken extends GenericTypeHolder<ArrayList<Item>> {
}
