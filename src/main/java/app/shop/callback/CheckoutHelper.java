/*
 * Turns a checkout into the stored cart record, keeping the checkout id and the total item count,
 * and marks on the application that the cart has items.
 */
package app.shop.callback;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;

import app.shop.flow.ModelStore;
import app.shop.graphql.GraphResponse;
import app.shop.model.Cart;

/** Keeps the app's cart in step with the checkout. */
public final class CheckoutHelper {
    private CheckoutHelper() {
    }

    /** Saves the checkout's line items as the cart, which now has items. */
    public static void updateCart(Storefront.Checkout checkout) {
        // Counts units, not lines: two lines with quantities 2 and 3 give 5.
        int itemCount = 0;
        for (GraphResponse line : checkout.getLineItems().getEdges()) {
            // Each quantity is read from the line's raw response map and unboxed, so a missing
            // quantity throws a NullPointerException.
            itemCount += (Integer) line.get("quantity");
        }
        ModelStore.saveCart(new Cart(checkout.getId().toString(), itemCount));
        // Set only after the cart is saved, and set even when the sum is 0.
        BelritoApplication.instance.hasCartItems = true;
    }
}
