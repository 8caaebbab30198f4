/*
 * Sets up the preview web layout and wires only its push button to the shared click handler; this
 * screen loads no page itself.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import app.handlers.ViewClickHandler;
import app.shop.R;

/** The preview web screen; its push button opens the push-notification copy (ViewClickHandler kind 11). */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a view with id pushButton, or findViewById returns null and setting
        // the listener throws.
        setContentView(R.layout.activity_common_preview_web_view);
        findViewById(R.id.pushButton).setOnClickListener(new ViewClickHandler(this));
    }
}
