/*
 * Acts only when the fetch succeeded and the app-wide checkout has a completedAt value. It then
 * calls the owner's navigateAfterPayment when there is an owner, else asks cartOwner to refresh
 * the cart.
 */
package app.shop.support;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;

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
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        if (success && checkout != null && checkout.get("completedAt") != null) {
            // owner takes priority, so cartOwner is used only when owner is null, and it must then
            // be non-null.
            if (callback.owner != null) {
                callback.owner.navigateAfterPayment();
            } else {
                callback.cartOwner.refreshCart();
            }
        }
    }
}
