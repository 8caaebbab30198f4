/*
 * Fills the product screen's tab container once its content has been fetched. The activity first
 * lays out its own tabs. This then adds a title and a web view for each page named in the theme's
 * tab settings and for each article a product tag points to. Pages and articles are read from the
 * local store only, so anything not yet saved is skipped.
 */
package tabs;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import java.util.List;

import app.shop.flow.ModelStore;
import data.ThemeSettings;
import io.realm.Realm;
import models.Article;
import models.Page;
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

    /** The description, then a tab for each configured page and each "<name>__tab:<article number>" article that is stored. */
    public void onComplete(boolean success) {
        activity.showProductTabs(product, webView, tabs);
        ThemeSettings.ProductTabConfig config = ModelStore.getThemeConfig(Realm.getDefaultInstance()).getProductTabConfig();
        // A theme with no tab config adds no page tabs, but article tabs still follow.
        for (ThemeSettings.Tab tab : config == null ? List.<ThemeSettings.Tab>of() : config.getTabs()) {
            // PAGEID tabs build the page gid from the configured page id. Every other type takes
            // the page gid from the product metafield named by the tab's namespace and key.
            Page page = ModelStore.getPage("PAGEID".equals(tab.getType()) ? "gid://shopify/Page/" + tab.getContent().getPageId()
                    : activity.getMetafieldValue(product, tab.getContent().getNamespace(), tab.getContent().getKey()));
            if (page != null) {
                addTab(page.getTitle(), page.getBody());
            }
        }
        for (String tag : product.getTags()) {
            Article article = tag.contains("__tab") && tag.contains(":") ? ModelStore.findArticle("gid://shopify/Article/" + tag.split(":")[1]) : null;
            if (article != null) {
                addTab(article.title, article.contentHtml);
            }
        }
    }

    private void addTab(String title, String html) {
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        tabs.addView(titleView);
        WebView content = new WebView(activity);
        // With a null base URL the HTML loads against about:blank, so relative links inside it do
        // not resolve against the store.
        content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        tabs.addView(content);
    }
}
