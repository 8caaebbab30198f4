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

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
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
}
