package handlers;

import app.shop.callback.CustomerSession;

/** A customer token login that waits until the Storefront client exists. */
public final class ArticleCallback implements Runnable {
    public final String token;
    public final com.facebook.login.k_2 callback;

    public ArticleCallback(String token, com.facebook.login.k_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        CustomerSession.loginWithToken(token, callback);
    }
}
