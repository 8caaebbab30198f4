/*
 * Runs once the main screen's first page is open and reads the activity's launch extras. A known
 * category forwarded there opens its product list, using the category's Shopify id as the
 * collection. Otherwise a "collectionId" extra opens that collection. With neither, it does
 * nothing.
 */
package com.belrito.theme8.activity;

import android.os.Bundle;

import com.belrito.base.util.Utils;

import app.shop.flow.ModelStore;

/**
 * The main screen's last start-up step, run once the first page is open: a category forwarded
 * in the launch extras (after a service-manager login) or a collection ("collectionId", from a
 * store link) opens as its product list.
 */
public final class LaunchListOpener implements Runnable {
    public final Theme8MainActivity activity;

    public LaunchListOpener(Theme8MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // extras may be null, and then nothing opens.
        Bundle extras = activity.extras;
        String categoryId = extras != null ? extras.getString("categoryId") : null;
        // The category must exist in ModelStore. Its Shopify id is used as the collection, with
        // source CATEGORY.
        if (categoryId != null && ModelStore.getCategory(categoryId) != null) {
            Utils.openProductList(activity, "TYPE1", categoryId, ModelStore.getCategory(categoryId).getShopifyId(), null, null, "CATEGORY");
        } else if (extras != null && extras.getString("collectionId") != null) {
            Utils.openProductList(activity, "TYPE1", null, extras.getString("collectionId"), null, null, "COLLECTION");
        }
    }
}
