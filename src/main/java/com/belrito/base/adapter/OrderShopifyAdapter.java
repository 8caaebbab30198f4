package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.shop.R;

/**
 * The customer's orders, one row per order: its name, date, total, status and line items with their variant titles.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    private final List<com.shopify.buy3.b_2.b8_2> edges;
    private final FragmentActivity activity;

    public OrderShopifyAdapter(List<com.shopify.buy3.b_2.b8_2> edges, FragmentActivity activity, View progressView) {
        this.edges = edges;
        this.activity = activity;
        progressView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(activity).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        com.shopify.buy3.b_2.Order order = edges.get(position).n();
        List<String> titles = new ArrayList<>();
        for (Object lineItem : order.p().n()) {
            com.shopify.buy3.b_2.OrderLineItem item = ((com.shopify.buy3.b_2.g8_2) lineItem).n();
            titles.add(item.q() == null ? item.p() : item.p() + " (" + item.q().u() + ")");
        }
        holder.titleText.setText(order.e("name") + "  " + ((String) order.e("processedAt")).substring(0, 10) + "  " + order.e("totalPrice") + " "
                + order.e("currencyCode") + "  " + order.e("status") + "\n" + String.join(", ", titles));
    }

    @Override
    public int getItemCount() {
        return edges.size();
    }

    static final class OrderHolder extends RecyclerView.ViewHolder {
        final TextView titleText;

        OrderHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.titleText);
        }
    }
}
