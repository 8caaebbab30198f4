/*
 * Re-exports two drawable resource ids under their R.drawable names for every theme to use.
 */
package shared;

import app.shop.R;

/** Drawables shared by the themes. */
public final class Drawables {
    public static final int change_drawable_bg = R.drawable.change_drawable_bg;
    public static final int logo_placeholder = R.drawable.logo_placeholder;
}
