/*
 * A Realm object holding only the access token, given at construction and read back through
 * getToken.
 */
package models;

import io.realm.RealmObject;

/** The signed-in customer. */
public class Customer extends RealmObject {
    /** The Storefront customer access token. */
    private String accessToken;

    public Customer(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getToken() {
        return accessToken;
    }
}
