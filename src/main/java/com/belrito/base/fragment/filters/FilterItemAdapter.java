/*
 * Binds each filter value to a text row, grey when the value is in the shared selected list, and
 * toggles the value on a tap. The selected list belongs to the calling fragment, so these toggles
 * are that fragment's filter state.
 */
package com.belrito.base.fragment.filters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.shop.R;

/**
 * Filter values as rows; a tap toggles a value in the selected list.
 */
final class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> items;
    private final List<String> selected;

    FilterItemAdapter(List<String> items, List<String> selected) {
        this.items = items;
        this.selected = selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; each row's text view
        // is looked up by id at bind time, not cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.titleText)).setText(item);
        // The background is set on every bind, so a recycled row never keeps another value's
        // colour.
        holder.itemView.setBackgroundColor(selected.contains(item) ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(view -> {
            // remove returns false when the value was absent, so one call both unselects and
            // detects a new pick; equal values in items share one selection state.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            // The position is read at tap time because the row may have moved; only that row is
            // rebound to update its colour.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
