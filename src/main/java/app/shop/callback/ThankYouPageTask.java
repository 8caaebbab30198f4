/*
 * Built with one of two web view clients and run once the thank-you page has shown; run calls back
 * whichever client it was given.
 */
package app.shop.callback;

import app.shop.flow.CartWebViewClient;
import app.shop.flow.CheckoutWebViewClient;

/** Leaves checkout once the thank-you page has shown. */
public final class ThankYouPageTask implements Runnable {
    public CheckoutWebViewClient owner;
    public CartWebViewClient cartOwner;

    public ThankYouPageTask(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    public ThankYouPageTask(CartWebViewClient cartOwner) {
        this.cartOwner = cartOwner;
    }

    @Override
    public void run() {
        // The checkout client is used when set; the cart constructor leaves owner null, so in that
        // case the cart client is refreshed.
        if (owner != null) {
            owner.navigateAfterPayment();
        } else {
            cartOwner.refreshCart();
        }
    }
}
