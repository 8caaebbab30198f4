package app.productdetail.listeners;

import android.view.View;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

public class QuantityIncrementListener implements View.OnClickListener {
    public final Theme8ProductDetailActivity activity;

    public QuantityIncrementListener(final Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // amountText must hold an integer, or parseInt throws. No upper bound is applied here.
        final int quantity = Integer.parseInt(this.activity.amountText.getText().toString()) + 1;
        this.activity.amountText.setText(String.valueOf(quantity));
    }
}
