/*
 * Each bind reads one product from the shared list by position and sets the row's title and click.
 * A tap opens Theme8ProductDetailActivity with the product's id under "productId".
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import java.util.List;

import app.shop.R;
import models.Product;

/** A row of products; a tap opens the product's detail screen. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Held as passed, not copied; after it changes, the adapter must be notified for the rows to
     * follow.
     */
    public final List<Product> products;
    public boolean needsRefresh;

    public RecommendedProductsAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_theme8_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Product product = products.get(position);
        ((TextView) holder.itemView.findViewById(R.id.titleText)).setText(product.getTitle());
        // The listener is set on every bind, so a recycled row opens the product it shows now, not
        // an earlier one.
        holder.itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, Theme8ProductDetailActivity.class).putExtra("productId", product.getId())));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
