/*
 * Runs on whichever thread it is posted to; the listener gets null collections, page info and
 * count, with false for the last argument.
 */
package app.shop.callback;

import app.shop.flow.DataLoadedListener;

/** Tells the listener that the product load or search failed: no list (kind 1: the query failed). */
public final class SearchFailureRunnable implements Runnable {
    private final DataLoadedListener listener;

    public SearchFailureRunnable(DataLoadedListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onDataLoaded(null, null, null, false);
    }
}
