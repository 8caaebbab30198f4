/*
 * A callback with one method, so a lambda can implement it; results are varargs and may be empty.
 */
package app.shop.callback;

/** The end of a Storefront call: success and its results. */
public interface CompletionCallback {
    void onComplete(boolean success, Object... results);
}
