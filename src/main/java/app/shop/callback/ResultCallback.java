/*
 * A callback with one method, so a lambda can implement it; results are varargs and may be empty.
 */
package app.shop.callback;

/** The answer of an asynchronous call: success and its results. */
public interface ResultCallback {
    void onResult(boolean success, Object... results);
}
