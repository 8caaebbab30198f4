/*
 * A single callback whose flag tells whether the call succeeded.
 */
package flow;

/** Told when a ShopRequest call has finished. */
public interface ShopFlowCallback {
    void onComplete(boolean success);
}
