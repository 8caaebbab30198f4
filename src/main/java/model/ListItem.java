/*
 * A Realm object linking an entry id to a productId, with its type kept as a string.
 */
package model;

import io.realm.RealmObject;

/** An entry of a list block: a product (type "PRODUCT"). */
public class ListItem extends RealmObject {
    public String id;
    public String productId;
    public String type;
}
