/*
 * Packages a token and a callback so the login can run later as a Runnable. run passes both to
 * CustomerSession.loginWithToken, whose result reaches the callback.
 */
package handlers;

import app.shop.callback.CustomerSession;
import login.TokenLoginCallback;

/** A customer token login that waits until the Storefront client exists. */
public final class DeferredTokenLogin implements Runnable {
    public final String token;
    public final TokenLoginCallback callback;

    public DeferredTokenLogin(String token, TokenLoginCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        CustomerSession.loginWithToken(token, callback);
    }
}
