package com.belrito.base.activity;

import android.os.Bundle;

import app.handlers.ViewClickHandler;
import app.shop.R;

/** The native checkout screen; its back button is ViewClickHandler kind 5. */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
    }
}
