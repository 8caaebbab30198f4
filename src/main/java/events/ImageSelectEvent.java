/*
 * An immutable event carrying one image URL, fixed at construction.
 */
package events;

/** Shows the image with this URL in the gallery. */
public class ImageSelectEvent {
    public final String url;

    public ImageSelectEvent(String url) {
        this.url = url;
    }
}
