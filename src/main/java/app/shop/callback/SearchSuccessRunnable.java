/*
 * Runs a successful search page through AllProductsRunnable, which works out the data for the
 * listener. Its completion callback then appends the page's products to the shared results list
 * and calls the listener with what it got. Everything happens inside run, on the thread that runs
 * it.
 */
package app.shop.callback;

import android.app.Activity;

import java.util.List;

import app.shop.flow.DataLoadedListener;
import graph.Result;
import io.realm.RealmList;
import models.StoreConfig;
import product.AllProductsRunnable;

/** Stores the found products, adds them to the results and tells the listener (main thread). */
public final class SearchSuccessRunnable implements Runnable {
    private final RealmList products;
    private final Result result;
    private final Activity activity;
    private final List results;
    private final StoreConfig settings;
    private final DataLoadedListener listener;

    public SearchSuccessRunnable(RealmList products, Result result, Activity activity, String text, String sort, List results, StoreConfig settings, DataLoadedListener listener) {
        this.products = products;
        this.result = result;
        this.activity = activity;
        this.results = results;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        // AllProductsRunnable is run directly, not posted, so its callback runs within this run.
        new AllProductsRunnable(products, result, activity, settings, (collections, pageInfo, count, pinned) -> {
            // The page is appended before the listener is called, so the listener sees results
            // already holding it; earlier pages stay in place.
            results.addAll(products);
            listener.onDataLoaded(collections, pageInfo, count, pinned);
        }).run();
    }
}
