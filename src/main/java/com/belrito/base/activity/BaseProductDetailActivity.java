/*
 * Helpers shared by the product detail screens: a metafield lookup, the description web view, the
 * instalment line and comma-joining values for a query. Also holds a Volley request queue field
 * that is left unset here.
 */
package com.belrito.base.activity;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import models.Metafield;
import models.Product;

/** Base of the product detail screens: description tab, instalments and the Volley queue. */
public class BaseProductDetailActivity extends ThemeBaseActivity {
    public RequestQueue requestQueue;

    /** The value of the product's metafield under namespace and key, or "" when it has none. */
    public String getMetafieldValue(Product product, String namespace, String key) {
        for (Metafield metafield : product.getMetafields()) {
            // The first metafield whose namespace and key both match wins.
            if (metafield.namespace.equals(namespace) && metafield.key.equals(key)) {
                return metafield.value;
            }
        }
        return "";
    }

    public void showProductTabs(Product product, WebView webView, ViewGroup tabs) {
        // With no base URL the description HTML is loaded as given, decoded as UTF-8.
        webView.loadDataWithBaseURL(null, product.getDescriptionHtml(), "text/html", "UTF-8", null);
        tabs.addView(webView);
    }

    public void showInstalments(LinearLayout layout, double price, String currency, BelritoTextView title, ImageView image) {
        // The price is split into four equal instalments, so 100.0 shows as 25.0 formatted in the
        // given currency.
        title.setText(getString(app.shop.R.string.pd_instalments, Product.format(price / 4, currency)));
        layout.setVisibility(ViewGroup.VISIBLE);
    }

    public String joinToQuery(List<?> values) {
        // Joins each element's toString with commas and no spaces, so [a, b] becomes "a,b".
        return android.text.TextUtils.join(",", values);
    }
}
