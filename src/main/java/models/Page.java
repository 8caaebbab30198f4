package models;

import io.realm.RealmObject;

/** A content page of the store, shown from its URL. */
public class Page extends RealmObject {
    private String id;
    private String url;
    private String trackingName;

    public String getUrl() {
        return url;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
