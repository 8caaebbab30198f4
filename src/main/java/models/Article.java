package models;

import io.realm.RealmObject;

/** A blog article. */
public class Article extends RealmObject {
    private String id;
    private String url;

    public String getUrl() {
        return url;
    }
}
