/*
 * Forwards a result on the main thread after persisting items. On success the list in the first
 * result argument is saved and passed on; otherwise the list given at construction is saved and
 * passed on. The wrapped callback always receives true.
 */
package app.shop.flow;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shop.callback.ResultCallback;

public class MainThreadListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public MainThreadListCallback(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean status, @Nullable Object ... objects) {
        new Handler(Looper.getMainLooper()).post(new Runnable(){

            @Override
            public void run() {
                if (status) {
                    // The first result argument must be a List, or the cast fails on the main
                    // thread before anything is saved.
                    ModelStore.saveItems((List)objects[0]);
                    callback.onResult(true, objects[0]);
                } else {
                    ModelStore.saveItems(list);
                    callback.onResult(true, list);
                }
            }
        });
    }
}
