/*
 * Shows the recommended products returned by a load on the product detail screen. Mode 0 only
 * re-posts a copy of itself in mode 1 to the UI thread, so the caller can start it from any
 * thread; mode 1 does the view work. A failed or empty result hides the whole recommended section.
 * Otherwise the title and list are shown, the placeholder is hidden, and the products in args[0]
 * are appended to the adapter.
 */
package app.productdetail.listeners;

import android.view.View;

import app.shop.flow.ModelStore;

import models.Product;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import theme.ThemeIds;

public final class RecommendedProductsUpdater implements Runnable {
    public final Theme8ProductDetailActivity activity;
    public final boolean hasResults;
    public final Object[] args;
    public final int mode;

    public RecommendedProductsUpdater(final Theme8ProductDetailActivity activity, final boolean hasResults, final Object[] args, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.hasResults = hasResults;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The copy keeps the same activity, flag and arguments and changes only the mode.
                // For example, a mode 0 run on a background thread becomes a mode 1 run on the
                // main thread.
                activity.runOnUiThread(new RecommendedProductsUpdater(activity, hasResults, args, 1));
                return;
            }
            default: {
                if (hasResults) {
                    // When hasResults is true, args[0] must be a RealmList of products.
                    final RealmList list = (RealmList)args[0];
                    if (list.size() == 0) {
                        activity.findViewById(ThemeIds.recommendedLy).setVisibility(View.GONE);
                        return;
                    }
                    activity.recommendedTitle.setVisibility(View.VISIBLE);
                    activity.relatedProductsRecycler.setVisibility(View.VISIBLE);
                    activity.noRecommendedView.setVisibility(View.GONE);
                    final ArrayList<Product> newProducts = new ArrayList<Product>();
                    newProducts.addAll(list);
                    final RecommendedProductsAdapter adapter = activity.relatedProductsAdapter;
                    // flag the adapter when a listed product is no longer stored locally
                    for (final Product product : adapter.products) {
                        // The check stops at the first adapter product missing from the default
                        // Realm. It runs before the new products are appended, so only entries
                        // already listed are checked.
                        if (ModelStore.findProduct(Realm.getDefaultInstance(), product.getId()) == null) {
                            adapter.needsRefresh = true;
                            break;
                        }
                    }
                    // New products are appended after the existing ones rather than replacing
                    // them, so each successful load grows the list.
                    adapter.products.addAll(newProducts);
                    adapter.notifyDataSetChanged();
                }
                else {
                    activity.findViewById(ThemeIds.recommendedLy).setVisibility(View.GONE);
                }
            }
        }
    }

}
