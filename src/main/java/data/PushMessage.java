/*
 * A Realm-stored record of the welcome push's title, body and image URL, read through getters
 * only, as no setters are declared here.
 */
package data;

import io.realm.RealmObject;

/** The store's welcome push (store app.welcomePush), shown once after the first start. */
public class PushMessage extends RealmObject {
    private String title;
    private String body;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
