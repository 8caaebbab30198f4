/*
 * Handles taps on the product screen's favourite button. It reads the activity's current product,
 * stores the flipped flag through ModelStore and then redraws the heart.
 */
package detail;

import android.view.View;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import app.shop.flow.ModelStore;
import io.realm.Realm;
import models.Product;

/** Toggles the stored favourite flag of the screen's product and its heart. */
public class FavoriteClickListener implements View.OnClickListener {
    private final Theme8ProductDetailActivity activity;

    public FavoriteClickListener(Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Product product = activity.product;
        // The new value is the negation of the flag read just before, so each tap flips it.
        // refreshState runs only after the write.
        ModelStore.setFavorite(Realm.getDefaultInstance(), product, !product.isFavorite());
        activity.favoriteView.refreshState();
    }
}
