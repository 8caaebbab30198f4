/*
 * Logs menu, page and favourite actions under the "Actions" tag through one shared instance; each
 * method reads fields of its argument, so a null argument throws.
 */
package com.belrito.base.util;

import android.util.Log;

import data.MenuItem;
import models.Page;
import models.Product;

/** Tracks what the user does with the store's content. */
public final class ActionTracker {
    /**
     * Created once when the class loads, so getInstance needs no locking.
     */
    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    public void trackMenuItem(MenuItem item) {
        Log.i("Actions", "menu " + item.getType() + " " + item.getTitle());
    }

    public void trackPage(Page page) {
        Log.i("Actions", "page " + page.getTrackingName());
    }

    public void trackFavorite(Product product) {
        Log.i("Actions", "favorite " + product.getId());
    }
}
