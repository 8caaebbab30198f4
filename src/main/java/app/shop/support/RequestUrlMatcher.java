/*
 * A plain substring test on the request's full URL string, so a part matches anywhere in it, query
 * included.
 */
package app.shop.support;

import android.webkit.WebResourceRequest;

/** Matches a web request by a part of its URL. */
public final class RequestUrlMatcher {
    private RequestUrlMatcher() {
    }

    public static boolean contains(WebResourceRequest request, String part) {
        return request.getUrl().toString().contains(part);
    }
}
