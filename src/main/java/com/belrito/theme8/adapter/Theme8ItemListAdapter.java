/*
 * A RecyclerView adapter over a list of products showing each title and favourite heart. Tapping
 * the heart asks for confirmation, and either answer hands the adapter, dialog, product and heart
 * to TaskRunnable with a yes or no flag. The adapter's updateFavorite then refreshes or removes
 * the row. Tapping a row opens the detail screen by product id. When translation is enabled, the
 * variant type and option names are first fetched in the target language and saved, and then the
 * screen opens on the main thread.
 */
package com.belrito.theme8.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.handlers.TaskRunnable;
import app.shop.R;
import app.shop.flow.ListApplyRunnable;
import app.shop.flow.ModelStore;
import app.shop.flow.ThreadUtils;
import app.shop.flow.VariantUpdateCallback;
import app.shop.translation.ChangeItem;
import io.realm.Realm;
import model.VariantOption;
import models.Product;

/**
 * Theme 8's product list: a row opens the product's detail screen (its options translated first
 * when the store translates). The heart asks for confirmation; the answer runs TaskRunnable kind 5.
 */
public class Theme8ItemListAdapter extends RecyclerView.Adapter<Theme8ItemListAdapter.ItemHolder> {
    private final Context context;
    /**
     * The caller's list is kept as is and changed in place by updateFavorite.
     */
    private final List<Product> products;

    public Theme8ItemListAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /** Refreshes the row of a product whose favourite flag changed, or removes it. */
    public void updateFavorite(String productId, boolean removeRow) {
        // Scans for the first product with that id. An id not in the list changes nothing.
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getId().equals(productId)) {
                if (removeRow) {
                    products.remove(i);
                    // notifyItemRemoved(i) lets RecyclerView animate the removal and shift the
                    // later rows up.
                    notifyItemRemoved(i);
                } else {
                    // Reloads the product from Realm, so the re-bound row shows the stored
                    // favourite flag.
                    products.set(i, ModelStore.findProduct(Realm.getDefaultInstance(), productId));
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_theme8_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Product product = products.get(position);
        holder.titleText.setText(product.getTitle());
        // Sets the heart's frame without animation, which also resets a recycled holder.
        holder.favoriteView.setFavorite(product.isFavorite());
        // The listener is rebuilt on every bind, so it always holds this position's product and
        // heart.
        holder.favoriteView.setOnClickListener(view -> {
            AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.frag_favorite_confirm).create();
            // Yes passes true and No passes false to TaskRunnable.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.frag_yes), (d, which) -> new TaskRunnable(this, dialog, true, product, holder.favoriteView).run());
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.frag_no), (d, which) -> new TaskRunnable(this, dialog, false, product, holder.favoriteView).run());
            dialog.show();
        });
        holder.itemView.setOnClickListener(view -> open(product));
    }

    /** Opens the product's detail screen; when the store translates, after its options are translated and saved. */
    private void open(Product product) {
        // Only the product id travels to the detail screen.
        Runnable open = () -> context.startActivity(new Intent(context, Theme8ProductDetailActivity.class).putExtra("productId", product.getId()));
        // When translation is off, the screen opens at once.
        if (!ThreadUtils.isEnabled()) {
            open.run();
            return;
        }
        ArrayList<ChangeItem> texts = new ArrayList<>();
        // Each variant type name is queued at index (0, i, 0) and each of its options at (0, i,
        // j). Size with 3 options and Color with 2 gives 7 texts. getVariantInfos must have an
        // entry for every variant type index.
        for (int i = 0; i < product.getVariantTypes().size(); i++) {
            ThreadUtils.addChange(texts, "product", "keyVariantType", product.getVariantTypes().get(i).getName(), 0, i, 0);
            List<VariantOption> options = product.getVariantInfos().get(i).getOptions();
            for (int j = 0; j < options.size(); j++) {
                ThreadUtils.addChange(texts, "product", "keyVariantInfo", options.get(j).getOptionName(), 0, i, j);
            }
        }
        // The translated result is posted to the main looper, where ListApplyRunnable saves the
        // product and only then opens the screen. Opening therefore happens on the UI thread,
        // after the save.
        ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), texts, new VariantUpdateCallback(texts, product,
                (success, results) -> new Handler(Looper.getMainLooper()).post(new ListApplyRunnable(List.of(product), (saved, list) -> open.run()))));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the row's title and heart views so binding does not repeat the findViewById calls.
     */
    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final ShopneyFavoriteView favoriteView;

        ItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.titleText);
            favoriteView = view.findViewById(R.id.favoriteView);
        }
    }
}
