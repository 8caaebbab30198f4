/*
 * Loads the signed-in customer's orders. The customer's token goes into a StorefrontQueryBuilder,
 * the query is sent through the application's graph client, and the answer is posted to the view
 * as a DispatchRunnable. That runnable carries either the orders connection or an error message.
 * The three public views are left for the runnable to fill; here they are only found, and the list
 * gets its layout manager.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.Storefront;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import app.shop.callback.QueryCallback;
import app.shop.callback.StorefrontQueryBuilder;
import app.shop.flow.ModelStore;
import app.shop.graphql.GraphResponse;
import io.realm.Realm;
import models.Customer;
import query.RealQueryCall;

/**
 * The customer's orders, from the Storefront customer query; the answer posts DispatchRunnable
 * type 25 (the orders) or 26 (the error).
 */
public class CommonOrderFragment extends BaseFragment {
    public View emptyView;
    public View progressView;
    public RecyclerView orderRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_order, container, false);
        emptyView = view.findViewById(R.id.emptyView);
        progressView = view.findViewById(R.id.progressView);
        orderRecyclerView = view.findViewById(R.id.orderRecyclerView);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Customer customer = ModelStore.getCurrentUser(Realm.getDefaultInstance());
        // With nobody signed in, the builder gets a null token; the query is still sent, and an
        // answer without a customer takes the error path.
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), new StorefrontQueryBuilder(null, customer == null ? null : customer.getToken(), 2));
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
            // results[0] is the QueryRoot; a failed call and a null customer both end in the
            // failure branch.
            GraphResponse found = success ? (GraphResponse) ((Storefront.QueryRoot) results[0]).get("customer") : null;
            // The failure text is wrapped in an Object[], so DispatchRunnable gets the
            // results-array form instead of an OrderConnection; posting keeps the view work on the
            // UI thread.
            view.post(found != null ? new DispatchRunnable(this, (Storefront.OrderConnection) found.get("orders")) : new DispatchRunnable(this, new Object[]{getString(R.string.frag_orders_failed)}));
        }, query));
        return view;
    }
}
