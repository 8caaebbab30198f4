package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme8.adapter.Theme8ItemListAdapter;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import app.shop.R;
import app.shop.callback.ShopRequest;
import listeners.ProductListListener;
import models.Product;

/**
 * The products of one collection (argument "collectionId"), loaded through ShopRequest and
 * TaskRunnable kind 3, in theme 8's item list.
 */
public class ProductListFragment extends BaseFragment implements ProductListListener {
    private TextView titleText;
    private RecyclerView productList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        titleText = view.findViewById(R.id.titleText);
        productList = view.findViewById(R.id.productList);
        productList.setLayoutManager(new LinearLayoutManager(getContext()));
        new ShopRequest(requireContext()).loadCollectionProducts(requireArguments().getString("collectionId"), this);
        return view;
    }

    @Override
    public void onProductsLoaded(RealmList<?> products, String title) {
        titleText.setText(title);
        productList.setAdapter(new Theme8ItemListAdapter(requireContext(), products == null ? new ArrayList<>() : new ArrayList<>((List<Product>) products)));
    }
}
