/*
 * Shows the "items" argument as toggleable rows through FilterItemAdapter, which writes each tap
 * into selectedItems; the Clear button goes to a ViewClickHandler bound to this fragment.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * A list filter over the values in argument "items"; "Clear" is ViewClickHandler kind 29.
 */
public class FilterListTypeFragment extends BaseFragment {
    /**
     * Shared with the adapter by reference, so it always holds the values toggled on; it is empty
     * until the first tap.
     */
    public final ArrayList<String> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The "items" list must be present, because the adapter reads its size and elements.
        recyclerView.setAdapter(new FilterItemAdapter(requireArguments().getStringArrayList("items"), selectedItems));
        view.findViewById(R.id.clearButton).setOnClickListener(new ViewClickHandler(this));
        return view;
    }
}
