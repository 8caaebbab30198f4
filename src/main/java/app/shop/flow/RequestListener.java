/*
 * Listener for a request's stages: reset, load start, load end and error.
 */
package app.shop.flow;

import app.shop.callback.ShopRequest;
import kiwi.KiwiErrorListener;

public interface RequestListener {
    void onReset();

    void onLoadStart();

    void onLoadEnd();

    void onError(ShopRequest shopRequest, Exception exception, int code, KiwiErrorListener details);
}
