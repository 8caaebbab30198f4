/*
 * A Realm row for the cart, with public fields; ModelStore.saveCart keeps at most one such row.
 */
package app.shop.model;

import io.realm.RealmObject;

/** The shopper's cart as the checkout last answered it: the checkout id and the number of items. */
public class Cart extends RealmObject {
    public String id;
    public int itemCount;

    public Cart(String id, int itemCount) {
        this.id = id;
        this.itemCount = itemCount;
    }
}
