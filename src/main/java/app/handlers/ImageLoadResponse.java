/*
 * Holds the outcome of an image load together with the request it answers; every field is final
 * and set only in the constructor, so every reader sees the same values.
 */
package app.handlers;

import android.graphics.Bitmap;

/** The outcome of an ImageLoadRequest: the bitmap, or the error. */
public class ImageLoadResponse {
    public final ImageLoadRequest request;
    public final Exception error;
    public final boolean isCachedRedirect;
    public final Bitmap bitmap;

    public ImageLoadResponse(ImageLoadRequest request, Exception error, boolean isCachedRedirect, Bitmap bitmap) {
        this.request = request;
        this.error = error;
        this.isCachedRedirect = isCachedRedirect;
        this.bitmap = bitmap;
    }
}
