/*
 * Keeps a product screen's current variant choice and the price, stock and button views that
 * depend on it. The screen assigns the view and drawable fields, then builds a selector. Every
 * spinner pick or block tap goes through choose, which recomputes the matching variant, posts the
 * result on the event bus and redraws through refreshVariantViews. The chosen array has one slot
 * per variant type, in the product's type order, and a null slot means nothing is picked for that
 * type.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import events.ImageSelectEvent;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.VariantOption;
import models.Product;
import models.Variant;
import theme.ThemeColors;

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
        // All slots start null, so no variant matches until every type has a value.
        chosen = new String[product.getVariantTypes().size()];
    }

    /** Chooses the value of the variant type at index, or clears it when chosen: posts the variant chosen or none, and its image. */
    public void choose(int index, String value) {
        // Choosing the current value again clears it, so picking "Red" twice leaves the slot null.
        // value must not be null, since equals is called on it.
        chosen[index] = value.equals(chosen[index]) ? null : value;
        selected = null;
        for (Variant variant : product.getVariants()) {
            List<String> values = new ArrayList<>();
            variant.getSelectedOptions().forEach(option -> values.add(option.getValue()));
            // A variant matches only when its option values equal the chosen array in full and in
            // order, so any null slot leaves selected null. With chosen ["Red", "M"], a variant
            // with Red, M matches and Red, L does not. If several match, the last one wins.
            if (values.equals(Arrays.asList(chosen))) {
                selected = variant;
            }
        }
        // Listeners always learn the outcome, getting a VariantDeselectEvent when the choice no
        // longer names one variant.
        EventBus.getDefault().post(selected != null ? new VariantSelectEvent(selected) : new VariantDeselectEvent());
        if (selected != null && !selected.getImages().isEmpty()) {
            // Only the variant's first image is announced, by its id.
            EventBus.getDefault().post(new ImageSelectEvent(selected.getImages().get(0).getId()));
        }
        refreshVariantViews();
    }

    public void refreshVariantViews() {
        // Every view field must be assigned before the first refresh, as none is checked for null.
        vendorView.setText(product.getVendor());
        // Without a full choice the product's own price is shown, and the same amount fills both
        // the sale and the unit price text.
        double price = selected != null ? selected.getPriceAmount() : product.getPrice();
        salePriceView.setText(Product.format(price, product.getCurrency()));
        unitPriceView.setText(context.getString(app.shop.R.string.pd_unit_price, Product.format(price, product.getCurrency())));
        Double compareAt = selected != null ? selected.getCompareAtPrice() : product.getCompareAtPrice();
        // A null compare-at price hides the struck-through price and colours the sale price
        // color_69. Any other value shows the price struck through and colours the sale price
        // base_dark_pink.
        priceView.setVisibility(compareAt != null ? View.VISIBLE : View.GONE);
        if (compareAt != null) {
            priceView.setText(Product.format(compareAt, product.getCurrency()));
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        salePriceView.setTextColor(context.getResources().getColor(compareAt != null ? ThemeColors.base_dark_pink : ThemeColors.color_69));
        boolean available = selected == null ? product.isAvailableForSale() : selected.isAvailableForSale();
        // An unavailable product or variant switches the button to the notify-me text and
        // drawable.
        addToCartView.setText(available ? app.shop.R.string.pd_add_to_cart : app.shop.R.string.pd_notify_me);
        addToCartView.setBackground(available ? addToCartDrawable : notifyMeDrawable);
        if (selected != null && selected.getQuantityAvailable() != null) {
            // The stock line changes only for a chosen variant with a known quantity; otherwise it
            // keeps its last text. An enabled, present stock message replaces the in-stock count.
            variantQuantityView.setText(hasStockMessage && selected.getStockMessage() != null ? selected.getStockMessage()
                    : context.getString(app.shop.R.string.pd_in_stock, selected.getQuantityAvailable()));
        }
    }

    /** The DROPDOWN selector: one spinner a variant type, its name first; a pick chooses as a block tap does. */
    public void createVariantSelector(ViewGroup parent) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < product.getVariantTypes().size(); i++) {
            int index = i;
            // Item 0 is the type's name as a prompt, so position 1 is the first option and
            // position 0 means nothing chosen.
            List<String> values = new ArrayList<>(List.of(product.getVariantTypes().get(i).getName()));
            for (VariantOption value : product.getVariantInfos().get(i).getOptions()) {
                values.add(value.getOptionName());
            }
            Spinner spinner = new Spinner(context);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, values));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> view, View item, int position, long id) {
                    // Picking the prompt while a value is chosen passes that value back to choose,
                    // which clears it. A pick equal to the current value is ignored, which also
                    // absorbs the position-0 selection a Spinner reports when first laid out.
                    String value = position > 0 ? values.get(position) : null;
                    if (!Objects.equals(value, chosen[index])) {
                        choose(index, value != null ? value : chosen[index]);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> view) {
                }
            });
            rows.addView(spinner);
        }
        parent.addView(rows);
        // Draws the views for the empty choice straight away, since no selection has fired yet.
        refreshVariantViews();
    }

    public View optionView(int index, String value) {
        BelritoTextView option = new BelritoTextView(context, null);
        option.setText(value);
        option.setPadding(24, 12, 24, 12);
        // Taps go through choose like spinner picks, so tapping a chosen block clears it. The
        // padding values are pixels.
        option.setOnClickListener(v -> choose(index, value));
        return option;
    }
}
