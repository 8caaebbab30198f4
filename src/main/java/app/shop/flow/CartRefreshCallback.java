package app.shop.flow;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shop.callback.CompletionCallback;
import app.shop.support.CartRefreshTask;

/**
 * Moves the checkout fetch result to the main thread, where CartRefreshTask handles it for the
 * owning client (the checkout or the cart page).
 */
public class CartRefreshCallback implements CompletionCallback {
    public final CheckoutWebViewClient owner;
    public CartWebViewClient cartOwner;

    public CartRefreshCallback(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    public CartRefreshCallback(CartWebViewClient cartOwner) {
        this.owner = null;
        this.cartOwner = cartOwner;
    }

    @Override
    public void onComplete(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new CartRefreshTask(this, success));
    }
}
