package app.shop.flow;

import app.shop.callback.ShopRequest;

/**
 * Receives the reset, load start, load end and error events for a shop request.
 */
public interface RequestListener {
    void onReset();

    void onLoadStart();

    void onLoadEnd();

    void onError(ShopRequest shopRequest, Exception exception, int code, androidx.core.view.a_2 details);
}
