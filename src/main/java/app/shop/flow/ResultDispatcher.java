/*
 * Result callback that saves a cart to ModelStore on the main thread and then reports it.
 */
package app.shop.flow;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shop.callback.ResultCallback;
import app.shop.model.Cart;

public class ResultDispatcher implements ResultCallback {
    public final ResultCallback callback;
    public final Cart cart;

    public ResultDispatcher(ResultCallback callback, Cart cart) {
        this.callback = callback;
        this.cart = cart;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // On success, results[0] must be a Cart; it is saved and passed on. On failure,
                // the cart given at construction is saved and passed on instead. Both branches
                // report true.
                if (success) {
                    ModelStore.saveCart((Cart) results[0]);
                    callback.onResult(true, results[0]);
                } else {
                    ModelStore.saveCart(cart);
                    callback.onResult(true, cart);
                }
            }
        });
    }
}
