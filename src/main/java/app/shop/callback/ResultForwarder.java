/*
 * Adapts an ApiResultCallback to a ResultCallback. On success it passes only the first argument,
 * which must exist, and on failure it passes no arguments.
 */
package app.shop.callback;

import androidx.annotation.Nullable;

public class ResultForwarder implements ApiResultCallback {
    public final ResultCallback callback;

    public ResultForwarder(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... args) {
        if (success) {
            this.callback.onResult(true, args[0]);
        } else {
            this.callback.onResult(false, new Object[0]);
        }
    }
}
