/*
 * Turns each Storefront order edge into a two-line text row. Values are read from the order's
 * fields by key, and line items are walked edge by edge. Creating the adapter also hides the
 * progress view passed to it.
 */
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
    private final List<com.shopify.buy3.Storefront.OrderEdge> edges;
    private final FragmentActivity activity;

    public OrderShopifyAdapter(List<com.shopify.buy3.Storefront.OrderEdge> edges, FragmentActivity activity, View progressView) {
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
        com.shopify.buy3.Storefront.Order order = edges.get(position).getNode();
        List<String> titles = new ArrayList<>();
        // The edges are walked as plain objects and cast to line item edges one at a time.
        for (Object lineItem : order.getLineItems().getEdges()) {
            com.shopify.buy3.Storefront.OrderLineItem item = ((com.shopify.buy3.Storefront.OrderLineItemEdge) lineItem).getNode();
            // A line item "Shirt" with variant "Large" reads "Shirt (Large)"; without a variant it
            // reads "Shirt".
            titles.add(item.getVariant() == null ? item.getTitle() : item.getTitle() + " (" + item.getVariant().getTitle() + ")");
        }
        // Only the first ten characters of processedAt are kept, and a shorter value would throw.
        // Fields are separated by two spaces and item titles by commas.
        holder.titleText.setText(order.get("name") + "  " + ((String) order.get("processedAt")).substring(0, 10) + "  " + order.get("totalPrice") + " "
                + order.get("currencyCode") + "  " + order.get("status") + "\n" + String.join(", ", titles));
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
