/*
 * A Realm object with public fields. setBody writes contentHtml, so body text given there is
 * stored as the article's HTML content.
 */
package models;

import io.realm.RealmObject;

/** A blog article. */
public class Article extends RealmObject {
    public String id;
    public String url;
    public String imageUrl;
    public String title;
    public String contentHtml;
    public String publishedAt;
    public model.Author author;
    public io.realm.RealmList<model.Tag> tags;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.contentHtml = body;
    }

    public String getUrl() {
        return url;
    }
}
