package app.shop.callback;

import app.shop.flow.CheckoutWebViewClient;

/** Leaves checkout once the thank-you page has shown. */
public final class ThankYouPageTask implements Runnable {
    public final CheckoutWebViewClient owner;

    public ThankYouPageTask(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.navigateAfterPayment();
    }
}
