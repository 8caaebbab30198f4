/*
 * Sets a text view's font, resolved by Utils.getFont from the weight name using fragmentActivity
 * and applied with mContext.
 */
package app.shop.flow;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.model.FontType;
import com.belrito.base.util.Utils;
import com.belrito.base.view.BelritoTextView;

public final class PriceTextBinder {
    public static void bindPrice(FontType fontWeight, FragmentActivity fragmentActivity, BelritoTextView belritoTextView, FragmentActivity mContext) {
        belritoTextView.setFont(mContext, Utils.getFont(fragmentActivity, fontWeight.toString()));
    }
}
