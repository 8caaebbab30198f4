/*
 * Loads the checkout page from the launch intent in a JavaScript-enabled web view. Its
 * CheckoutWebViewClient drives the progress bar, the navigation buttons and the container. Because
 * the screen has a @Subscribe method, the base class keeps it on the bus while it runs, so a
 * NativeCheckoutEvent is handled only while the screen is started.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.event.NativeCheckoutEvent;
import app.shop.flow.CheckoutWebViewClient;
import app.shop.flow.StartupTask;

/**
 * The checkout of the "url" extra when the store checks out natively; its back button is
 * ViewClickHandler kind 5. Its thank-you page (NativeCheckoutEvent) ends the order as StartupTask
 * mode 0 does.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    private CheckoutWebViewClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is kept in a field because the event handler hands it to StartupTask.
        webView.setWebViewClient(client = new CheckoutWebViewClient(this, findViewById(R.id.progressBar), findViewById(R.id.backButton),
                findViewById(R.id.forwardButton), findViewById(R.id.webContainer)));
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * MAIN mode runs the handler on the UI thread, whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NativeCheckoutEvent event) {
        new StartupTask(client).run();
    }
}
