package androidx.constraintlayout.helper.widget;

import app.shop.flow.DataLoadedListener;

/** Tells the listener that the product load or search failed. */
public final class a_2 implements Runnable {
    private final DataLoadedListener listener;

    public a_2(DataLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onDataLoaded(null, null, null, false);
    }
}
