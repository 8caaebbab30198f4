/*
 * A single-method callback that takes one flag, so a lambda can implement it.
 */
package app.shop.flow;

/** The end of a load: whether it is done. */
public interface BooleanCallback {
    void onResult(boolean done);
}
