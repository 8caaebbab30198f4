/*
 * Hosts a web checkout in a JavaScript-enabled web view whose client gets the progress bar, the
 * back and forward buttons and the container. The back button walks the web history before it
 * closes the screen. File inputs go through FileChooserClient, which starts a chooser and keeps
 * the page's callback. onActivityResult answers that callback for request code 100 and then clears
 * it.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.CheckoutWebViewClient;
import app.shop.flow.FileChooserClient;

/**
 * The web checkout of the "url" extra, driven by CheckoutWebViewClient; the forward button is
 * ViewClickHandler kind 16, the back button goes back (or closes the screen). A file field of the page opens the system chooser (FileChooserClient).
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    /**
     * One instance serves as the chrome client and also holds the filePathCallback that
     * onActivityResult reads.
     */
    private final FileChooserClient fileChooser = new FileChooserClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this, findViewById(R.id.progressBar), findViewById(R.id.backButton),
                findViewById(R.id.forwardButton), findViewById(R.id.webContainer)));
        webView.setWebChromeClient(fileChooser);
        findViewById(R.id.forwardButton).setOnClickListener(new ViewClickHandler(this));
        // Back steps through the web view's own history first, so the screen closes only from the
        // first page.
        findViewById(R.id.backButton).setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** The chosen file goes back to the page; a cancelled chooser answers null. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is taken as the chooser's answer; other codes are left to super.
        if (requestCode == 100) {
            fileChooser.filePathCallback.onReceiveValue(resultCode == RESULT_OK && data != null ? new Uri[]{data.getData()} : null);
            // Cleared after answering so the callback is called once; the next file field sets a
            // new one.
            fileChooser.filePathCallback = null;
        }
    }
}
