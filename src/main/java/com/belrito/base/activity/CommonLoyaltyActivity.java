/*
 * Shows the loyalty page in a web view. A signed-out user goes through the login screen first, and
 * the page loads only when that screen reports success. The "target" extra is read from the
 * launching intent both times, so whoever starts this screen must set it.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.BelritoApplication;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * The loyalty programme screen: the page of the menu entry's "target" in a web view, after a login
 * (from=loyalty) when nobody is signed in; its back button is ViewClickHandler kind 7.
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {
    /**
     * Kept as a field because onActivityResult loads the page after login, outside onCreate.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_loyalty);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        webView = findViewById(R.id.webView);
        if (BelritoApplication.instance.loggedIn) {
            webView.loadUrl(getIntent().getStringExtra("target"));
        } else {
            // Request code 0 is not checked on return, so any RESULT_OK result loads the page; a
            // cancelled login leaves the web view empty.
            startActivityForResult(new Intent(this, CommonLoginActivity.class).putExtra("from", "loyalty"), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            webView.loadUrl(getIntent().getStringExtra("target"));
        }
    }
}
