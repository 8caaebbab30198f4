/*
 * A back-only screen on the generic back layout; the shared click handler is given this activity,
 * as on the other screens.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import app.handlers.ViewClickHandler;
import app.shop.R;

/** The preview-app login screen; its back button is ViewClickHandler kind 10. */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
    }
}
