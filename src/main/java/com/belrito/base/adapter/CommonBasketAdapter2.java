/*
 * Shows the application's basket as one row per item key, followed by a single back row.
 * refreshItems copies the basket's keys. Each bound row reads its quantity from the basket and its
 * product and variant from the stored products. The minus and plus buttons send a one-entry change
 * map to the context, which must be a CommonBasketActivity.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.ModelStore;
import io.realm.Realm;
import models.Product;
import models.Variant;

/**
 * The basket rows (product, variant, quantity and price of the stored product, whose - and + buttons
 * change the quantity in the checkout; - at 1 removes the line), then a back row (ViewClickHandler kind 23).
 */
public class CommonBasketAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /** Quantities from before the last update, by item key. */
    public HashMap<String, Integer> previousQuantities;
    /**
     * Row order follows the basket map's key order at the last refresh; later basket changes show
     * only after another refreshItems.
     */
    private final List<String> keys = new ArrayList<>();

    public CommonBasketAdapter2(Context context) {
        this.context = context;
        refreshItems();
    }

    /** Reloads the rows from the application's basket. */
    public void refreshItems() {
        keys.clear();
        keys.addAll(BelritoApplication.instance.basketItems.keySet());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With three keys, positions 0 to 2 are basket rows (type 0) and position 3 is the back
        // row (type 1).
        return position < keys.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.item_basket_row : R.layout.item_basket_back, parent, false);
        if (viewType == 1) {
            view.findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        }
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < keys.size()) {
            String key = keys.get(position);
            int quantity = BelritoApplication.instance.basketItems.get(key);
            // The basket key identifies a variant: it finds the variant's product, then the
            // variant within it.
            Product product = ModelStore.findProductOfVariant(Realm.getDefaultInstance(), key);
            Variant variant = product.getVariant(key);
            ((TextView) holder.itemView.findViewById(R.id.titleText)).setText(context.getString(R.string.frag_basket_row, product.getTitle(),
                    variant.getTitle(), quantity, Product.format(variant.getPriceAmount(), variant.getCurrency())));
            // The quantity is the one bound here: a row showing 2 sends 1 for minus and 3 for
            // plus, and at 1, minus sends 0.
            holder.itemView.findViewById(R.id.minusButton).setOnClickListener(v -> changeQuantity(key, quantity - 1));
            holder.itemView.findViewById(R.id.plusButton).setOnClickListener(v -> changeQuantity(key, quantity + 1));
        }
    }

    private void changeQuantity(String key, int quantity) {
        // Only the pressed key goes in the map.
        HashMap<String, Integer> changed = new HashMap<>();
        changed.put(key, quantity);
        ((CommonBasketActivity) context).updateCheckout(changed);
    }

    @Override
    public int getItemCount() {
        // One more than the key count, for the trailing back row, so an empty basket still shows
        // it.
        return keys.size() + 1;
    }
}
