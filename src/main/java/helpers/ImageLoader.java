/*
 * A static helper that asks the given Glide RequestManager to load a drawable resource id into the
 * view.
 */
package helpers;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/** Loads a drawable resource into an image view through Glide. */
public final class ImageLoader {
    public static void loadResource(int drawableRes, RequestManager manager, ImageView view) {
        manager.load(drawableRes).into(view);
    }
}
