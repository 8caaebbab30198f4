/*
 * Lowers the quantity shown in the activity's amount field by one on each click, never going below
 * 1.
 */
package app.productdetail.listeners;

import android.view.View;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

public class QuantityDecrementListener implements View.OnClickListener {
    public final Theme8ProductDetailActivity activity;

    public QuantityDecrementListener(final Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field must hold an integer, or parseInt throws. For example, "3" becomes "2", while
        // "1" stays unchanged.
        int quantity = Integer.parseInt(this.activity.amountText.getText().toString());
        if (quantity > 1) {
            this.activity.amountText.setText(String.valueOf(--quantity));
        }
    }
}
