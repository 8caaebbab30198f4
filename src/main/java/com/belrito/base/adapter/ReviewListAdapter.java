/*
 * Shows review rows from a list that starts empty and grows by appending. Each row formats a
 * review's rating, title and body into one string.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.ProductReview;

import java.util.ArrayList;
import java.util.List;

import app.shop.R;

/**
 * A product's reviews; each loaded page is appended to {@link #reviews} (DispatchRunnable type 9).
 */
public class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and kept for the adapter's life, so appended pages show only after the adapter is
     * notified.
     */
    public final List<ProductReview> reviews = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        ((TextView) holder.itemView.findViewById(R.id.titleText)).setText(holder.itemView.getContext().getString(R.string.frag_review_row, review.getRating(), review.getTitle(), review.getBody()));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }
}
