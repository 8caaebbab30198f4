/*
 * Re-exports a drawable resource id as a constant of this class.
 */
package resources;

import app.shop.R;

/** Drawable resources. */
public final class Drawables {
    public static final int warning_icon = R.drawable.warning_icon;
}
