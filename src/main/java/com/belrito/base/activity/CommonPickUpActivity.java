/*
 * Loads the "url" extra in a JavaScript-enabled web view whose client is given the progress bar,
 * and wires the pick-up button to the shared click handler.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.CartWebViewClient;

/** The checkout page of the "url" extra, driven by CartWebViewClient; the pick-up button is ViewClickHandler kind 9. */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pick_up);
        webView = findViewById(R.id.webView);
        // JavaScript is enabled and the client is set before loadUrl, so the first page already
        // runs its scripts and reports to CartWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CartWebViewClient(this, findViewById(R.id.progressBar)));
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.pickUpButton).setOnClickListener(new ViewClickHandler(this));
    }
}
