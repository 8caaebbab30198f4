/*
 * A callback with one method, so a lambda can implement it; results are varargs and may be empty.
 */
package app.shop.callback;

/** The answer of a request or a save: success and its results. */
public interface ApiResultCallback {
    void onResult(boolean success, Object... results);
}
