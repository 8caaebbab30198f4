/*
 * WebChromeClient that answers page file inputs by launching the system chooser from a Fragment or
 * Activity host with request code 100. The page's callback is kept in filePathCallback until a
 * result is passed to it.
 */
package app.shop.flow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserClient extends WebChromeClient {
    public final Object host;
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserClient(Object host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // A new chooser request first settles the previous one with null, so the earlier page
        // request is not left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            // If host is neither type, nothing is launched, yet the method still returns true.
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
        } catch (ActivityNotFoundException e) {
            // Dropped so no stale callback remains; returning false tells the WebView that no
            // chooser was shown.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }
}
