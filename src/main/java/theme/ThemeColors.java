/*
 * Re-exports three colour resource ids under their R.color names. They are ids to resolve, not
 * colour values.
 */
package theme;

import app.shop.R;

/** Colours of the product detail screen. */
public final class ThemeColors {
    public static final int base_dark_pink = R.color.base_dark_pink;
    public static final int color_69 = R.color.color_69;
    public static final int base_indicator = R.color.base_indicator;
}
