/*
 * Carries a line-items update result, the mutation and the caller's callback to whatever thread
 * runs it, then hands all three to LineItemUpdateAction with kind 0.
 */
package app.shop.callback;

import com.shopify.buy3.Storefront;

import graph.Result;

/** A line-items update answer handled on the main looper as LineItemUpdateAction kind 0 handles it. */
public final class LineItemUpdateRunnable implements Runnable {
    private final Result result;
    private final Storefront.MutationQuery client;
    private final ApiResultCallback callback;

    public LineItemUpdateRunnable(Result result, Storefront.MutationQuery client, ApiResultCallback callback) {
        this.result = result;
        this.client = client;
        this.callback = callback;
    }

    /**
     * Takes the callback before the client and delegates to the other constructor.
     */
    public LineItemUpdateRunnable(Result result, ApiResultCallback callback, Storefront.MutationQuery client, int kind) {
        this(result, client, callback);
    }

    @Override
    public void run() {
        // A new action is built on each run; the runnable keeps nothing beyond its three fields.
        new LineItemUpdateAction(callback, client, 0).invoke(result);
    }
}
