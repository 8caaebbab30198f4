/*
 * Holds the store's stored theme settings behind getters and binds the two footer social links to
 * text views. The nested ProductTabConfig, Tab and Content classes describe the product tabs. A
 * tab's Content carries either a page id or a metafield namespace and key. The two view helpers
 * work independently: styleSocialViews only recolours, while bindSocialView sets text, colour and
 * the tap action.
 */
package data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import io.realm.RealmObject;

/** The store's theme: its id, background colour and the two footer social links. */
public class ThemeSettings extends RealmObject {
    private int themeId;
    private String backgroundColor;
    private String primaryColor;
    private String imageRatio;
    private boolean quantityHidden;
    private boolean pageTabs;
    private ProductTabConfig productTabs;
    private String inventoryTracking;
    private String variantSelectorType;
    private boolean recommendedProducts;

    /** The product screen's tabs: pages by id or by product metafield. */
    public static class ProductTabConfig {
        public List<Tab> tabs;

        public List<Tab> getTabs() {
            return tabs;
        }
    }

    /**
     * One product tab: a type string paired with the Content it shows, its fields public and also
     * reachable through getters.
     */
    public static class Tab {
        public String type;
        public Content content;

        public String getType() {
            return type;
        }

        public Content getContent() {
            return content;
        }
    }

    /**
     * Uses pageId, or namespace with key, which name a product metafield the same way Metafield
     * does.
     */
    public static class Content {
        public String pageId;
        public String namespace;
        public String key;

        public String getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
    /**
     * A null link passed to bindSocialView hides the view it is given.
     */
    private SocialLink primarySocial;
    private SocialLink secondarySocial;

    public int getThemeId() {
        return themeId;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public boolean isPageTabsEnabled() {
        return pageTabs;
    }

    public ProductTabConfig getProductTabConfig() {
        return productTabs;
    }

    public String getInventoryTracking() {
        return inventoryTracking;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public boolean isRecommendedProductsEnabled() {
        return recommendedProducts;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public SocialLink getPrimarySocial() {
        return primarySocial;
    }

    public SocialLink getSecondarySocial() {
        return secondarySocial;
    }

    /** Gives both social texts the colour (a hex string; none keeps theirs). */
    public void styleSocialViews(Activity activity, TextView primary, TextView secondary, String color) {
        // TextUtils.isEmpty covers both null and "", so an absent colour keeps the views' colours.
        // A non-empty string that is not a valid colour makes Color.parseColor throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            primary.setTextColor(Color.parseColor(color));
            secondary.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Shows the link's title on the view and opens its URL on a tap; title and url, when given,
     * replace the link's own, and color the text colour. Without a link the view is hidden.
     */
    public void bindSocialView(Activity activity, TextView view, SocialLink link, String title, String url, Integer color) {
        if (link == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Overrides apply per field: a given url with a null title opens that url but still shows
        // link.title.
        String target = url != null ? url : link.url;
        view.setText(title != null ? title : link.title);
        // Here color is an already resolved colour int, unlike the hex string taken by
        // styleSocialViews; null keeps the view's colour.
        if (color != null) {
            view.setTextColor(color);
        }
        // target is captured at bind time. ACTION_VIEW lets the system choose a handler, and
        // startActivity throws ActivityNotFoundException when none exists.
        view.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target))));
    }
}
