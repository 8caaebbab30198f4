/*
 * Shows a page of orders in the order fragment by swapping in a new adapter. The list comes either
 * straight from the held connection through load, or later from the list handed to onResult. Both
 * paths end in bind, which also toggles the empty view, so the list and the empty state always
 * change together.
 */
package orders;

import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.List;

import app.shop.callback.ResultCallback;

/**
 * Binds a page of orders to the order screen, as loaded or after their titles are translated.
 */
public class OrderListLoader implements ResultCallback {
    private final CommonOrderFragment fragment;
    private final com.shopify.buy3.Storefront.OrderConnection orders;

    public OrderListLoader(CommonOrderFragment fragment, com.shopify.buy3.Storefront.OrderConnection orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    /** Binds the orders as loaded, with the progress shown or hidden. */
    public void load(boolean showProgress) {
        // Only load touches the progress view; onResult leaves it as it was.
        fragment.progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        bind(orders.getEdges());
    }

    /** Receives the translated order edges. */
    @Override
    public void onResult(boolean status, Object... objects) {
        // Expects the edge list as the first result object and binds it whatever the status.
        bind((List<com.shopify.buy3.Storefront.OrderEdge>) objects[0]);
    }

    private void bind(List<com.shopify.buy3.Storefront.OrderEdge> edges) {
        fragment.emptyView.setVisibility(edges.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.orderRecyclerView.setAdapter(new OrderShopifyAdapter(edges, fragment.getActivity(), fragment.progressView));
    }
}
