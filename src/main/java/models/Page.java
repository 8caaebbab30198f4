/*
 * A Realm object for a content page, with getters for id, title, body, URL and tracking name, and
 * setters only for title and body.
 */
package models;

import io.realm.RealmObject;

/** A content page of the store, shown from its URL. */
public class Page extends RealmObject {
    private String id;
    private String url;
    private String trackingName;
    private String handle;
    private String title;
    private String body;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
