/*
 * Moves a translation answer onto the main thread. onResult only posts a TaskRunnable that carries
 * the status, the answer objects, both lists and the next callback, so the calling thread never
 * waits for the apply step.
 */
package app.shop.flow;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.handlers.TaskRunnable;
import app.shop.callback.ResultCallback;

/**
 * Returns at once. The result, lists and callback go to a TaskRunnable posted on the main looper,
 * which applies the translated texts to the products.
 */
public class ProductTranslationCallback implements ResultCallback {

    public final ArrayList list;
    public final List modified;
    public final ResultCallback callback;

    public ProductTranslationCallback(ArrayList list,List modified, ResultCallback callback) {
        this.list = list;
        this.modified = modified;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable Object ... objects) {
        // A new Handler on the main looper is made for each call; the post runs after the current
        // main-thread work, even when onResult is already called on the main thread.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(status,objects,this.list,this.modified,this.callback));
    }
}
