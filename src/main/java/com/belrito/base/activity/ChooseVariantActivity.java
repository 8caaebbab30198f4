/*
 * Quantity chooser screen whose minus button is handled by the shared ViewClickHandler.
 * quantityText is public and assigned before the handler is attached, so a tap finds it set.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.handlers.ViewClickHandler;
import app.shop.R;

/** Chooses a variant's quantity; the minus button is ViewClickHandler kind 4. */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public TextView quantityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        quantityText = findViewById(R.id.quantityText);
        findViewById(R.id.quantityMinus).setOnClickListener(new ViewClickHandler(this));
    }
}
