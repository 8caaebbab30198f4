/*
 * Lists category names from the application's category list and opens products through one
 * ViewClickHandler that both the "show all" button and the rows use. categoryId starts as the
 * "categoryId" argument; a row tap replaces it with that category's id before calling the same
 * handler.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * The store's categories, layout type 3. "Show all" (ViewClickHandler kind 24) opens the
 * products of argument "categoryId"; a category row opens that category's products.
 */
public class AllCollectionType3Fragment extends BaseFragment {
    public String categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection_type3, container, false);
        // requireArguments throws if the fragment was made without arguments.
        categoryId = requireArguments().getString("categoryId");
        ViewClickHandler showAll = new ViewClickHandler(this);
        view.findViewById(R.id.showAllButton).setOnClickListener(showAll);
        List<CategoryDto> categories = BelritoApplication.instance.categories;
        // Names keep the categories' order, so a row's position is also its category's index.
        List<String> names = new ArrayList<>();
        for (CategoryDto category : categories) {
            names.add(category.getName());
        }
        ListView categoryList = view.findViewById(R.id.categoryList);
        categoryList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        categoryList.setOnItemClickListener((parent, row, position, id) -> {
            // The field keeps the tapped id afterwards, and the handler sees that value on later
            // clicks too.
            categoryId = categories.get(position).getId();
            showAll.onClick(row);
        });
        return view;
    }
}
