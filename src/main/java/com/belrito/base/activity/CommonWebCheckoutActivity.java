package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.CheckoutWebViewClient;

/**
 * The web checkout of the "url" extra, driven by CheckoutWebViewClient; the forward button is
 * ViewClickHandler kind 16.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this, findViewById(R.id.progressBar), findViewById(R.id.backButton),
                findViewById(R.id.forwardButton), findViewById(R.id.webContainer)));
        findViewById(R.id.forwardButton).setOnClickListener(new ViewClickHandler(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
