/*
 * Shows the "info" argument's text in a bottom sheet; the close button's clicks go to a
 * ViewClickHandler bound to this sheet.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * A bottom sheet with a variant's information (argument "info"); close is ViewClickHandler kind 27.
 */
public class VariantType2InfoBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_variant_info_sheet, container, false);
        ((TextView) view.findViewById(R.id.infoText)).setText(requireArguments().getString("info"));
        view.findViewById(R.id.closeButton).setOnClickListener(new ViewClickHandler(this));
        return view;
    }
}
