/*
 * Saves a single collection through ModelStore.saveList, then reports that same collection as a
 * success once the save call has returned.
 */
package app.shop.flow;

import app.shop.callback.ResultCallback;
import app.shop.model.ShopCollection;

public class ListSaveRunnable implements Runnable {

    public final ShopCollection list;
    public final ResultCallback callback;

    public ListSaveRunnable(ShopCollection list, ResultCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        ModelStore.saveList(this.list);
        this.callback.onResult(true,list);
    }
}
