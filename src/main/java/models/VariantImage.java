/*
 * An immutable wrapper whose getId answers the URL itself, so equal URLs give equal ids.
 */
package models;

/** A variant's image, identified by its URL. */
public class VariantImage {
    private final String url;

    public VariantImage(String url) {
        this.url = url;
    }

    public String getId() {
        return url;
    }
}
