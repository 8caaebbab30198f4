package app.shop.model;

import io.realm.RealmObject;

/** A collection of the shop. */
public class ShopCollection extends RealmObject {
    private String id;
    private String title;
    private String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
