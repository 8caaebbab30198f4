/*
 * Lists the stored chats as rows that show their message counts, and keeps one selected row that
 * all holders share. A long press posts a dispatch that ends in onLongClick, which records the row
 * and redraws the list.
 */
package com.belrito.base.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import models.Chat;

/**
 * The customer's chats; a long press selects a row (through DispatchRunnable type 22).
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private final List<Chat> chats;

    public ChatListAdapter(List<Chat> chats) {
        this.chats = chats;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int count = chats.get(position).messages.size();
        // The plural form is chosen by count, which is also the format argument, so 1 and 5 can
        // read differently.
        holder.titleText.setText(holder.itemView.getResources().getQuantityString(R.plurals.frag_chat_messages, count, count));
        holder.itemView.setBackgroundColor(position == ViewHolder.selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /** The row selected by the last long press, or -1. */
        public static int selectedPosition = -1;
        final TextView titleText;

        ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.titleText);
            // The listener returns post's result, which is true when the dispatch was queued, so
            // the long press counts as handled.
            view.setOnLongClickListener(clicked -> clicked.post(new DispatchRunnable(this, clicked)));
        }

        /** Selects this row. */
        public boolean onLongClick(View view) {
            selectedPosition = getBindingAdapterPosition();
            // Every row is rebound, so the old highlight clears and the new one shows.
            getBindingAdapter().notifyDataSetChanged();
            return true;
        }
    }
}
