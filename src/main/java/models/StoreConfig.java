/*
 * A Realm-persisted set of per-store switches and strings that screens read to decide what to
 * show. Flags come back as stored and default to false, and strings default to null. Integration
 * addresses sit in one map and are fetched by name through a single accessor rather than one
 * getter each.
 */
package models;

import io.realm.RealmObject;

/** The app's settings for the open store. */
public class StoreConfig extends RealmObject {
    private String logoUrl;
    private boolean chatEnabled;
    /** The app language stored with the store data. */
    private String language;
    private boolean nativeCheckout;
    /** The checkout element to scroll to: ".class" or "#id". */
    private String scrollSelector;
    private boolean linkInterception;
    private boolean translation;
    private boolean recentlyViewed;
    private boolean shareUrl;
    /** The addresses of the search and translation services the store uses (weglot, langShop, searchSpring, boostSearch). */
    private java.util.Map<String, String> integrations;

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public String getIntegration(String name) {
        // With no map at all, every name answers null, the same as a name the map lacks, so
        // callers test for null either way.
        return integrations == null ? null : integrations.get(name);
    }

    public String getLanguage() {
        return language;
    }

    public boolean isNativeCheckoutEnabled() {
        return nativeCheckout;
    }

    public String getScrollSelector() {
        return scrollSelector;
    }

    /** Store links in the checkout open the app's own screens. */
    public boolean isLinkInterceptionEnabled() {
        return linkInterception;
    }

    /** Texts are translated into the app language. */
    public boolean isTranslationEnabled() {
        return translation;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewed;
    }

    /** Products are shared by the shop's short link rather than their page URL. */
    public boolean useShareUrl() {
        return shareUrl;
    }
}
