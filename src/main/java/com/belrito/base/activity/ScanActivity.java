/*
 * Starts by asking the preview API for the application properties. PropertiesCallback hands a
 * success to DispatchRunnable and goes straight to continueLaunch on failure. continueLaunch opens
 * the saved preview store when a token is stored; otherwise it hides the spinner and waits for a
 * scan. A scan returns through onActivityResult and goes to previewAuth, and AuthCallback passes
 * the answer on or shows an unknown-code message. openStore builds the store client, loads the
 * initial data, starts the home screen and closes this one.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.service.WelcomePushBroadcast;
import com.belrito.base.util.Utils;
import com.google.gson.Gson;
import com.shopify.buy3.GraphClient;

import java.util.List;
import java.util.Map;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.ShopRequest;
import app.shop.flow.ActivityInitializer;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.PreviewApi;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthResponseDto;

/**
 * The launcher. It checks the app properties (a required update stops here), then opens the saved
 * preview store, or waits for the scan of a store code, authenticates it and opens that store.
 */
public class ScanActivity extends BelritoBaseActivity {
    /**
     * The request code for the capture screen, matched again in onActivityResult.
     */
    public static final int SCAN_REQUEST = 49374;
    /** True once a preview store is open. */
    public static boolean previewMode;

    /**
     * Public because the static helpers and callbacks reach it through the activity.
     */
    public View progressBar;
    public Object multiStoreInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.scanButton).setOnClickListener(new ViewClickHandler(this));
        // The callback is given this activity; whichever way the request ends, the launch
        // continues on the main thread.
        new PreviewApi(BelritoApplication.instance.apiClient).getApplicationPropertiesAsync(new PropertiesCallback(this));
    }

    /** The launch after the app properties: the saved preview store opens at once. */
    public static void continueLaunch(ScanActivity activity) {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // An empty or missing token means no saved store, so the spinner is hidden and the screen
        // waits for a scan.
        if (TextUtils.isEmpty(preferences.getString("previewAccessToken", ""))) {
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        // The saved application id is put back on the application object before the store opens.
        BelritoApplication.instance.applicationId = preferences.getString("previewApplicationId", null);
        // The selected multi-store URL wins over the plain preview store URL; with neither saved,
        // an empty URL is passed.
        openStore(activity, preferences.getString("multiStoreSelectedStore", preferences.getString("previewStoreUrl", "")), preferences.getString("previewStoreName", ""));
    }

    /** Opens the capture screen; its code comes back to onActivityResult. */
    public void startScan() {
        startActivityForResult(new Intent(this, CaptureActivityPortrait.class), SCAN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture goes on; a cancelled scan leaves the screen as it is.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK) {
            progressBar.setVisibility(View.VISIBLE);
            // The scanned text under "SCAN_RESULT" is sent as the preview code.
            new PreviewApi(BelritoApplication.instance.apiClient).previewAuthAsync(data.getStringExtra("SCAN_RESULT"), new AuthCallback(this));
        }
    }

    /**
     * All values go through one editor, and apply() writes them asynchronously. The application id
     * saved is the one currently on the application object, so it must be set first; multiStore is
     * stored as Gson JSON.
     */
    public static void savePreviewSession(ScanActivity activity, String accessToken, String storeUrl, String storeName, String logoUrl, Object multiStore) {
        BelritoApplication.instance.preferences.edit()
                .putString("previewAccessToken", accessToken)
                .putString("previewApplicationId", BelritoApplication.instance.applicationId)
                .putString("previewStoreUrl", storeUrl)
                .putString("previewStoreName", storeName)
                .putString("previewLogoUrl", logoUrl)
                .putString("previewMultiStore", new Gson().toJson(multiStore))
                .apply();
    }

    /** Connects to the store, loads its initial data, sends the welcome push once, then starts the theme's main screen. */
    public static void openStore(ScanActivity activity, String storeUrl, String storeName) {
        // Set before the data loads, so it is true even if loading never completes.
        previewMode = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        // Replaces any previous client, so later requests go to this store.
        BelritoApplication.instance.shopifyClient = new GraphClient(storeUrl);
        new ShopRequest(activity).loadInitialData(() -> {
            // The "welcomePush" flag is only read here; the broadcast is sent while it is false or
            // absent.
            if (!BelritoApplication.instance.preferences.getBoolean("welcomePush", false)) {
                activity.sendBroadcast(new Intent(activity, WelcomePushBroadcast.class));
            }
            // The home menu entry decides which screen class opens, and finish removes this
            // launcher from the back stack.
            activity.startActivity(new Intent(activity, Utils.getActivityClass(Utils.getHomeMenuItem(), true)));
            activity.finish();
        });
    }

    /** Hands the app properties to DispatchRunnable type 14 on the main thread. */
    public static class PropertiesCallback implements ApiCallback<PreviewApplicationPropertiesDTO> {
        public final ScanActivity activity;

        public PropertiesCallback(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(PreviewApplicationPropertiesDTO properties, int statusCode, Map<String, List<String>> headers) {
            // Posted to the main thread because the API client may call back on its own thread.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, properties));
        }

        /** Without the properties no update is known to be required, so the launch goes on. */
        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            // continueLaunch touches views, so it is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> continueLaunch(activity));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Hands the preview auth answer to DispatchRunnable type 16; a refused code shows a message. */
    public static class AuthCallback implements ApiCallback<PreviewAuthResponseDto> {
        public final ScanActivity activity;

        public AuthCallback(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(PreviewAuthResponseDto response, int statusCode, Map<String, List<String>> headers) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, response));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            // The spinner is hidden and a message with an OK button is shown, so the user can scan
            // again.
            new Handler(Looper.getMainLooper()).post(() -> {
                activity.progressBar.setVisibility(View.GONE);
                new ActivityInitializer(activity).showMessage(activity.getString(R.string.scan_code_unknown), activity.getString(R.string.button_title_ok), null, true);
            });
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
