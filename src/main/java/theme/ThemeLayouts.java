/*
 * Re-exports the detail screen's layout resource ids under their R.layout names. Each value is an
 * id to inflate, not a view.
 */
package theme;

import app.shop.R;

/** Layouts of the product detail screen. */
public final class ThemeLayouts {
    public static final int activity_product_detail_theme8 = R.layout.activity_product_detail_theme8;
    public static final int item_product_media = R.layout.item_product_media;
    public static final int item_variant_type_1 = R.layout.item_variant_type_1;
    public static final int layout_divider = R.layout.layout_divider;
}
