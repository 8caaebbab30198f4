/*
 * A Realm object read by Gson, which fills shopifyId from the JSON key "shopifyCollectionId"; only
 * shopifyId has a getter.
 */
package models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/** A category of the app, tied to a Shopify collection. */
public class Category extends RealmObject {
    private String id;
    @SerializedName("shopifyCollectionId")
    private String shopifyId;

    public String getShopifyId() {
        return shopifyId;
    }
}
