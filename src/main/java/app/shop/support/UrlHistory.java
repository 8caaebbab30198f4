/*
 * An exact string match of the request URL against the list, compared with the URLs as
 * DeepLinkNavigator.open adds them.
 */
package app.shop.support;

import android.webkit.WebResourceRequest;

import java.util.ArrayList;

/** Whether a web request's URL was already handled. */
public final class UrlHistory {
    private UrlHistory() {
    }

    public static boolean contains(WebResourceRequest request, ArrayList<String> urls) {
        return urls.contains(request.getUrl().toString());
    }
}
