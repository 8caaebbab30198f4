/*
 * Persists and forwards a fetched list, choosing the store by mode: 0 saves products, 1 saves
 * collections and any other value saves articles. On success the list in args[0] is saved and
 * passed on. On failure the fallback list is saved and passed on instead, and the callback is told
 * success either way.
 */
package app.shop.flow;

import java.util.List;

import app.shop.callback.ResultCallback;

public final class ListDispatchRunnable
implements Runnable {
    public final int mode;
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List fallbackList;

    @Override
    public final void run() {
        // Mode 1 falls out of the switch into the collections code below, and any mode other than
        // 0 or 1 takes the articles branch.
        switch (this.mode) {
            default: {
                if (success) {
                    // args[0] must be a List, or the cast fails before anything is saved.
                    ModelStore.saveArticles((List)args[0]);
                    callback.onResult(true, args[0]);
                    return;
                }
                ModelStore.saveArticles(fallbackList);
                callback.onResult(true, fallbackList);
                return;
            }
            case 0: {
                if (success) {
                    ModelStore.saveProducts((List)args[0]);
                    callback.onResult(true, args[0]);
                    return;
                }
                ModelStore.saveProducts(fallbackList);
                callback.onResult(true, fallbackList);
                return;
            }
            case 1: 
        }
        if (success) {
            ModelStore.saveCollections((List)args[0]);
            callback.onResult(true, args[0]);
            return;
        }
        ModelStore.saveCollections(fallbackList);
        callback.onResult(true, fallbackList);
    }

    public ListDispatchRunnable(boolean success, Object[] args, ResultCallback resultCallback, List list, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.success = success;
            this.args = args;
            this.callback = resultCallback;
            this.fallbackList = list;
            return;
        }
        this.success = success;
        this.args = args;
        this.callback = resultCallback;
        this.fallbackList = list;
    }
}
