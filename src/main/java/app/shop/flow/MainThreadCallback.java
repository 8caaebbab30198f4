/*
 * Result callback that reposts each result to the main looper. It wraps the result, the inner
 * callback and the stored list in a ListDispatchRunnable with mode 2.
 */
package app.shop.flow;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shop.callback.ResultCallback;

import java.util.ArrayList;

public class MainThreadCallback implements ResultCallback {
    public final ResultCallback callback;
    public final ArrayList results;

    public MainThreadCallback(ResultCallback callback, ArrayList results) {
        this.callback = callback;
        this.results = results;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new ListDispatchRunnable(success, results, callback, this.results, 2));
    }
}
