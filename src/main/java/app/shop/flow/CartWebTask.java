/*
 * Delayed or posted work for the web checkout and cart pages, chosen by mode. Modes 0 and 2 clear
 * the Alipay flag on the checkout or cart client, which lets the Alipay link open the app again.
 * Any other mode leaves checkout for the home menu screen.
 */
package app.shop.flow;

import android.content.Intent;

import com.belrito.base.util.Utils;

public final class CartWebTask implements Runnable {
    public final int mode;

    public final CheckoutWebViewClient owner;
    /**
     * Set only by the mode 2 constructor; owner is null in that mode.
     */
    public CartWebViewClient cartOwner;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.alipayOpened = false;
                return;
            case 2:
                this.cartOwner.alipayOpened = false;
                return;
            default:
                // Used for mode 1, which StartupTask passes, and needs a non-null owner. The extra
                // is "review" when a review config is stored in Realm, else "order". The checkout
                // activity is finished after the new screen starts.
                Class activityClass = Utils.getActivityClass(Utils.getHomeMenuItem(), true);
                Intent intent = new Intent(owner.activity, activityClass);
                intent.putExtra("from", ModelStore.getReviewConfig(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
                owner.activity.startActivity(intent);
                owner.activity.finish();
                return;
        }
    }

    public CartWebTask(CheckoutWebViewClient checkoutWebViewClient, int mode) {
        this.mode = mode;
        this.owner = checkoutWebViewClient;
    }

    /** Mode 2: clears the cart page's Alipay flag. */
    public CartWebTask(CartWebViewClient cartWebViewClient) {
        this.mode = 2;
        this.owner = null;
        this.cartOwner = cartWebViewClient;
    }
}
