/*
 * Loads the configured customiser page with productId and variantId query parameters and exposes
 * OptionsCallback to its scripts as the "Android" object. The page calls onOptions with JSON on a
 * background thread, and the callback posts it to the main thread through DispatchRunnable.
 * showOptions is the static helper that fills the options text and sets the confirm button's
 * listener.
 */
package com.belrito.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import models.FeatureFlags;

/**
 * Product customisation: the customiser page (the zakeke integration's "customizerUrl") of the
 * "productId" and "chooseVariant" extras hands the chosen options to {@link OptionsCallback} as
 * JSON; back is ViewClickHandler kind 17.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    /**
     * Both views are private but are written by the static showOptions, which is passed the
     * activity.
     */
    private TextView optionsText;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        optionsText = findViewById(R.id.optionsText);
        confirmButton = findViewById(R.id.confirmButton);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl, so the page's scripts can use the Android object from the first
        // load.
        webView.addJavascriptInterface(new OptionsCallback(this), "Android");
        // Both extras go in as query parameters named productId and variantId, encoded by
        // Uri.Builder and added after any the configured URL already has.
        webView.loadUrl(Uri.parse(FeatureFlags.getIntegrationValue("zakeke", "customizerUrl")).buildUpon()
                .appendQueryParameter("productId", getIntent().getStringExtra("productId"))
                .appendQueryParameter("variantId", getIntent().getStringExtra("chooseVariant")).toString());
    }

    /** Lists the options as "name: value" lines; the confirm button hands them on through the listener. */
    public static void showOptions(CustomizeProductDetailActivity activity, ArrayList options, View.OnClickListener listener) {
        ArrayList<String> lines = new ArrayList<>();
        // Each option must be a Map. A missing key prints as "null", so an option holding only
        // name "Color" shows "Color: null".
        for (Object option : options) {
            Map values = (Map) option;
            lines.add(values.get("name") + ": " + values.get("value"));
        }
        // Lines are joined with newlines, so two options show as two lines; an empty list gives
        // empty text.
        activity.optionsText.setText(TextUtils.join("\n", lines));
        // Replaces any earlier listener, so only the latest options' confirm action runs.
        activity.confirmButton.setOnClickListener(listener);
    }

    /** The page's bridge: options JSON arrives off the main thread and goes on as DispatchRunnable type 12. */
    public static final class OptionsCallback {
        public final CustomizeProductDetailActivity activity;

        public OptionsCallback(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Called by page scripts on a background thread, so it touches no views and posts to the
         * main looper instead.
         */
        @JavascriptInterface
        public void onOptions(String json) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, json));
        }
    }
}
