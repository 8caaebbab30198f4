package models;

import io.realm.RealmObject;

/** The shop behind the app. */
public class ShopInfo extends RealmObject {
    private String domain;
    private String currencyCode;

    public String getDomain() {
        return domain;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
