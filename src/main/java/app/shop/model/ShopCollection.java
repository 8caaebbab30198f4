/*
 * A Realm model of a collection whose title and description the translation step overwrites; Realm
 * needs the no-argument constructor to build managed instances.
 */
package app.shop.model;

import io.realm.RealmObject;

/** A collection of the shop. */
public class ShopCollection extends RealmObject {
    private String id;
    private String title;
    private String description;

    public ShopCollection() {
    }

    public ShopCollection(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
