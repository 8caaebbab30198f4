/*
 * Re-exports two drawable resource ids of the detail screen under their R.drawable names.
 */
package theme;

import app.shop.R;

/** Drawables of the product detail screen. */
public final class ThemeDrawables {
    public static final int addtocard_button_theme8 = R.drawable.addtocard_button_theme8;
    public static final int notify_me_button_bg = R.drawable.notify_me_button_bg;
}
