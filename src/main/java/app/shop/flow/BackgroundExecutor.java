/*
 * Holds a callback and a page; when run, it reports onResult(true, page) to the callback. It never
 * reports failure and does no work of its own.
 */
package app.shop.flow;

import app.shop.callback.ApiResultCallback;
import models.Page;

/** Runs when a page is saved: hands the page on. */
public final class BackgroundExecutor implements Runnable {
    private final ApiResultCallback callback;
    private final Page page;

    public BackgroundExecutor(ApiResultCallback callback, Page page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void run() {
        callback.onResult(true, page);
    }
}
