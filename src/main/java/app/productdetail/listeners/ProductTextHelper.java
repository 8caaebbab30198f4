/*
 * Sets a text view's text to the localized string looked up by the TextType's name. The first
 * activity argument is used for the lookup, and the second is the context passed to
 * setBelritoText.
 */
package app.productdetail.listeners;

import com.belrito.base.model.TextType;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;
import com.belrito.base.util.Utils;

public final class ProductTextHelper {
    public static final void bindText(final TextType textType, final Theme8ProductDetailActivity theme8ProductDetailActivity, final BelritoTextView belritoTextView, final Theme8ProductDetailActivity theme8ProductDetailActivity2) {
        belritoTextView.setBelritoText(theme8ProductDetailActivity2, Utils.getLocalizedText(theme8ProductDetailActivity, textType.toString()));
    }
}
