package com.belrito.base.activity;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import models.Product;

/** Base of the product detail screens: description tab, instalments and the Volley queue. */
public class BaseProductDetailActivity extends ThemeBaseActivity {
    public RequestQueue requestQueue;

    /** The product metafield's value; this store keeps none, so it is empty. */
    public String getMetafieldValue(Product product, String namespace, String key) {
        return "";
    }

    public void showProductTabs(Product product, WebView webView, ViewGroup tabs) {
        webView.loadDataWithBaseURL(null, product.getDescriptionHtml(), "text/html", "UTF-8", null);
        tabs.addView(webView);
    }

    public void showInstalments(LinearLayout layout, double price, String currency, BelritoTextView title, ImageView image) {
        title.setText(getString(app.shop.R.string.pd_instalments, Product.format(price / 4, currency)));
        layout.setVisibility(ViewGroup.VISIBLE);
    }

    public String joinToQuery(List<?> values) {
        return android.text.TextUtils.join(",", values);
    }
}
