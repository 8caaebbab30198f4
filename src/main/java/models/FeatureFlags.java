/*
 * Exposes the store's feature switches through static methods. Each method reads the first stored
 * FeatureFlags row again. Without a row it falls back to a new object with default fields, so
 * switches read false and strings null. Beyond plain switches it answers order translation state,
 * integration settings by name, the selected currency, the stored languages and product filter
 * matches.
 */
package models;

import com.belrito.BelritoApplication;

import app.shop.flow.ModelStore;
import data.LanguageOption;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

/** The store's remote feature switches, stored with the initial data; all off until then. */
public class FeatureFlags extends RealmObject {
    private boolean multiCurrency;
    private boolean managedMultiCurrency;
    private boolean multiLanguage;
    private boolean localeSelection;
    private boolean multiStore;
    private boolean regionalLanguageCodes;
    /** "ENABLED", "DISABLED" or unset. */
    private String orderTranslation;
    private boolean reviews;
    private boolean facebook;
    private boolean klaviyo;
    private boolean productTracking;
    private boolean appsFlyer;
    private boolean appsFlyerInvite;
    private boolean firebase;
    private boolean kiwiSizing;
    private boolean pushTracking;
    /** The enabled integrations by name, each with its settings. */
    private Map<String, Map<String, String>> integrations = new HashMap<>();

    /**
     * Realm is queried on every call, so a stored change shows on the next read. The default
     * instance must be usable on the calling thread, because Realm instances are bound to their
     * thread.
     */
    private static FeatureFlags get() {
        FeatureFlags flags = Realm.getDefaultInstance().where(FeatureFlags.class).findFirst();
        // The fallback is unmanaged, so its integrations map is the empty HashMap from the
        // initializer, and every integration reads as absent.
        return flags != null ? flags : new FeatureFlags();
    }

    public static boolean isMultiCurrencyEnabled() {
        return get().multiCurrency;
    }

    public static boolean isManagedMultiCurrencyEnabled() {
        return get().managedMultiCurrency;
    }

    public static boolean isMultiLanguageEnabled() {
        return get().multiLanguage;
    }

    public static boolean isLocaleSelectionEnabled() {
        return get().localeSelection;
    }

    public static boolean isMultiStoreEnabled() {
        return get().multiStore;
    }

    /** Language codes such as "pt-BR" match the device language by their prefix. */
    public static boolean useRegionalLanguageCodes() {
        return get().regionalLanguageCodes;
    }

    public static boolean isOrderTranslationEnabled() {
        return "ENABLED".equals(get().orderTranslation);
    }

    /**
     * With orderTranslation unset, this method and isOrderTranslationEnabled both return false,
     * which marks the third state.
     */
    public static boolean isOrderTranslationDisabled() {
        return "DISABLED".equals(get().orderTranslation);
    }

    /** The managed multi-currency choice, else the shop's currency. */
    public static String getSelectedCurrencyCode() {
        // A saved preference wins; otherwise the shop's currency code is used. For example,
        // nothing saved and a shop in EUR gives "EUR". The default is computed even when a
        // preference exists.
        return BelritoApplication.instance.preferences.getString("shopneyMCSelectedCurrencyCode", ModelStore.getShopInfo(Realm.getDefaultInstance()).getCurrencyCode());
    }

    public static Iterable<LanguageOption> getLanguages() {
        // Returns every stored LanguageOption as a live Realm result, empty rather than null when
        // none are stored.
        return Realm.getDefaultInstance().where(LanguageOption.class).findAll();
    }

    public static boolean isReviewsEnabled() {
        return get().reviews;
    }

    public static boolean isFacebookEnabled() {
        return get().facebook;
    }

    public static boolean isKlaviyoEnabled() {
        return get().klaviyo;
    }

    public static boolean isProductTrackingEnabled() {
        return get().productTracking;
    }

    public static boolean isAppsFlyerEnabled() {
        return get().appsFlyer;
    }

    public static boolean isAppsFlyerInviteEnabled() {
        return get().appsFlyerInvite;
    }

    public static boolean isFirebaseEnabled() {
        return get().firebase;
    }

    public static boolean isKiwiSizingEnabled() {
        return get().kiwiSizing;
    }

    /** Push deliveries are logged with the push tracking service. */
    public static boolean isPushTrackingEnabled() {
        return get().pushTracking;
    }

    public static boolean isIntegrationEnabled(String integration) {
        // An integration counts as enabled by its key alone, even when its settings map is empty.
        return get().integrations.containsKey(integration);
    }

    public static String getIntegrationValue(String integration, String key) {
        Map<String, String> settings = get().integrations.get(integration);
        // Returns null both when the integration is absent and when it lacks the key, so callers
        // cannot tell those apart.
        return settings == null ? null : settings.get(key);
    }

    /** filterType: "TAG", "PRODUCT_TYPE", "VENDOR" or "ALL". */
    public static boolean matchesProduct(Product product, Object variant, String filter, String filterType) {
        // String.valueOf turns a null filterType into "null", which falls to the default branch
        // instead of throwing in the switch.
        switch (String.valueOf(filterType)) {
            case "TAG":
                // A whole-tag, case-sensitive match against the product's tag list.
                return product.getTags().contains(filter);
            case "PRODUCT_TYPE":
                // String.valueOf makes a null filter compare as "null". For example, filter
                // "Shoes" matches productType "Shoes" only exactly, case included.
                return String.valueOf(filter).equals(product.getProductType());
            case "VENDOR":
                return String.valueOf(filter).equals(product.getVendor());
            default:
                // Any other type matches nothing except "ALL", which matches every product.
                return "ALL".equals(filterType);
        }
    }
}
