package app.shop.support;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

import app.shop.flow.CartRefreshCallback;

/** On the main thread after a checkout fetch: a completed checkout leaves the checkout screen. */
public final class CartRefreshTask implements Runnable {
    public final CartRefreshCallback callback;
    public final boolean success;

    public CartRefreshTask(CartRefreshCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        if (success && checkout != null && checkout.e("completedAt") != null) {
            if (callback.owner != null) {
                callback.owner.navigateAfterPayment();
            } else {
                callback.cartOwner.refreshCart();
            }
        }
    }
}
