/*
 * When run, hands the page to PageStore.save with a BackgroundExecutor wrapping the callback and
 * the same page. Reporting back therefore goes through that executor rather than directly from
 * here.
 */
package page;

import app.shop.callback.ApiResultCallback;
import app.shop.flow.BackgroundExecutor;
import app.shop.flow.PageStore;
import models.Page;

/** Saves a page on the main thread and hands it on. */
public final class PagePostRunnable implements Runnable {
    private final Page page;
    private final ApiResultCallback callback;

    public PagePostRunnable(Page page, ApiResultCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        PageStore.save(page, new BackgroundExecutor(callback, page));
    }
}
