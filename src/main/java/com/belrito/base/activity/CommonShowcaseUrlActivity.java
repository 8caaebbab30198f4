/*
 * Shows a titled web page: the title text comes from the "title" extra and the page from "url",
 * with JavaScript enabled.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.handlers.ViewClickHandler;
import app.shop.R;

/** The showcase URL screen: the "title" extra over the page of the "url" extra; its back button is ViewClickHandler kind 14. */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        ((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this web view rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
