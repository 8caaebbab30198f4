package models;

import com.belrito.BelritoApplication;

import app.shop.flow.ModelStore;
import data.LanguageOption;
import io.realm.Realm;
import io.realm.RealmObject;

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

    private static FeatureFlags get() {
        FeatureFlags flags = Realm.getDefaultInstance().where(FeatureFlags.class).findFirst();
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

    public static boolean isOrderTranslationDisabled() {
        return "DISABLED".equals(get().orderTranslation);
    }

    /** The managed multi-currency choice, else the shop's currency. */
    public static String getSelectedCurrencyCode() {
        return BelritoApplication.instance.preferences.getString("shopneyMCSelectedCurrencyCode", ModelStore.getShopInfo(Realm.getDefaultInstance()).getCurrencyCode());
    }

    public static Iterable<LanguageOption> getLanguages() {
        return Realm.getDefaultInstance().where(LanguageOption.class).findAll();
    }
}
