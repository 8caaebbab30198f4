/*
 * A Serializable media record. getType maps the stored type to a label: "VIDEO" gives "Video", and
 * anything else, null included, gives "Image".
 */
package models;

import java.io.Serializable;

/** A product image or video; its id is its URL. */
public class Media implements Serializable {
    private String type;
    private String url;
    private String previewUrl;

    public String getType() {
        return "VIDEO".equals(type) ? "Video" : "Image";
    }

    public String getId() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
