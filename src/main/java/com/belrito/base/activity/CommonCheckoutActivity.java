package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.CheckoutWebViewClient;

/** The checkout of the "url" extra when the store checks out natively; its back button is ViewClickHandler kind 5. */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this, findViewById(R.id.progressBar), findViewById(R.id.backButton),
                findViewById(R.id.forwardButton), findViewById(R.id.webContainer)));
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
