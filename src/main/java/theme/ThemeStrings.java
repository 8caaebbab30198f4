/*
 * Re-exports three string resource ids under their R.string names. Callers still resolve each id
 * to text through a Context.
 */
package theme;

import app.shop.R;

/** Strings of the product detail screen. */
public final class ThemeStrings {
    public static final int recommended_products_title = R.string.recommended_products_title;
    public static final int review_list_action_button_title_write = R.string.review_list_action_button_title_write;
    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
}
