package tabs;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import models.Product;

/** Builds the product tabs once the tab pages and articles are loaded. */
public class PageServicesOnComplete {
    private final Theme8ProductDetailActivity activity;
    private final Product product;
    private final WebView webView;
    private final ViewGroup tabs;

    public PageServicesOnComplete(Theme8ProductDetailActivity activity, Product product, WebView webView, ViewGroup tabs) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.tabs = tabs;
    }

    public void onComplete(boolean success) {
        activity.showProductTabs(product, webView, tabs);
    }
}
