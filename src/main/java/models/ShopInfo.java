/*
 * A Realm-persisted shop record whose fields are only read through plain getters. Nothing here
 * converts or checks them, so a field the stored data lacked reads as null.
 */
package models;

import java.util.List;

import io.realm.RealmObject;

/** The shop behind the app. */
public class ShopInfo extends RealmObject {
    private String domain;
    private String currencyCode;
    private List<String> currencies;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public String getDomain() {
        return domain;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public List<String> getCurrencies() {
        return currencies;
    }
}
