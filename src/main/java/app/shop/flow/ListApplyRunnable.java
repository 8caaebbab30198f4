/*
 * Stores a list through ModelStore.saveItems and then reports the same list as a success, so the
 * callback runs only after the save call returns.
 */
package app.shop.flow;

import java.util.List;

import app.shop.callback.ResultCallback;

public class ListApplyRunnable implements Runnable {

    public final List list;
    public final ResultCallback callback;

    public ListApplyRunnable(List list, ResultCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        ModelStore.saveItems(this.list);
        this.callback.onResult(true,this.list);
    }
}
