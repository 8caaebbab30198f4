package com.belrito.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.VariantOption;
import models.Product;
import models.Variant;

/** A product screen's variant choice: one value per variant type; views follow the chosen variant. */
public class CommonVariant {
    public final Context context;
    public final Product product;
    public BelritoTextView addToCartView;
    public BelritoTextView salePriceView;
    public BelritoTextView unitPriceView;
    public BelritoTextView priceView;
    public Drawable addToCartDrawable;
    public Drawable notifyMeDrawable;
    public BelritoTextView variantQuantityView;
    public ImageView variantQuantityIcon;
    public BelritoTextView vendorView;
    public boolean hasStockMessage;
    public View stockLayout;
    public String selectorType;
    public final String[] chosen;
    public Variant selected;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
        chosen = new String[product.getVariantTypes().size()];
    }

    /** Chooses the value of the variant type at index, or clears it when chosen: posts the variant chosen or none. */
    public void choose(int index, String value) {
        chosen[index] = value.equals(chosen[index]) ? null : value;
        selected = null;
        for (Variant variant : product.getVariants()) {
            List<String> values = new ArrayList<>();
            variant.getSelectedOptions().forEach(option -> values.add(option.getValue()));
            if (values.equals(Arrays.asList(chosen))) {
                selected = variant;
            }
        }
        EventBus.getDefault().post(selected != null ? new VariantSelectEvent(selected) : new VariantDeselectEvent());
        refreshVariantViews();
    }

    public void refreshVariantViews() {
        vendorView.setText(product.getVendor());
        double price = selected != null ? selected.getPriceAmount() : product.getPrice();
        salePriceView.setText(Product.format(price, product.getCurrency()));
        unitPriceView.setText(context.getString(app.shop.R.string.pd_unit_price, Product.format(price, product.getCurrency())));
        boolean available = selected == null ? product.isAvailableForSale() : selected.isAvailableForSale();
        addToCartView.setText(available ? app.shop.R.string.pd_add_to_cart : app.shop.R.string.pd_notify_me);
        addToCartView.setBackground(available ? addToCartDrawable : notifyMeDrawable);
        if (selected != null && selected.getQuantityAvailable() != null) {
            variantQuantityView.setText(hasStockMessage && selected.getStockMessage() != null ? selected.getStockMessage()
                    : context.getString(app.shop.R.string.pd_in_stock, selected.getQuantityAvailable()));
        }
    }

    public void createVariantSelector(ViewGroup parent) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < product.getVariantTypes().size(); i++) {
            LinearLayout row = new LinearLayout(context);
            for (VariantOption value : product.getVariantInfos().get(i).getOptions()) {
                row.addView(optionView(i, value.getOptionName()));
            }
            rows.addView(row);
        }
        parent.addView(rows);
        refreshVariantViews();
    }

    public View optionView(int index, String value) {
        BelritoTextView option = new BelritoTextView(context, null);
        option.setText(value);
        option.setPadding(24, 12, 24, 12);
        option.setOnClickListener(v -> choose(index, value));
        return option;
    }
}
