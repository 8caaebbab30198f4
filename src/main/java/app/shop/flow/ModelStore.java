package app.shop.flow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import data.LanguageOption;
import data.MenuItem;
import data.ThemeSettings;
import io.realm.Realm;
import io.realm.RealmModel;
import io.swagger.client.model.InitialDataConfigDto;
import models.Product;
import models.Article;
import models.Category;
import models.Customer;
import models.FeatureFlags;
import models.Page;
import models.ReviewConfig;
import models.ShopInfo;
import models.StoreConfig;

/** The app's local store of the open shop's data, kept in Realm. */
public final class ModelStore {
    /** The app language chosen for this session (TaskRunnable kind 2). */
    static String language;
    /** The chosen language differs from the stored one, so stored texts are stale. */
    static boolean languageChanged;

    private ModelStore() {
    }

    public static void setLanguage(String code) {
        language = code;
    }

    public static void setLanguageChanged(boolean changed) {
        languageChanged = changed;
    }

    /** Replaces the stored shop data with the backend's initial data. */
    public static void saveInitialData(Realm realm, InitialDataConfigDto data) {
        JsonObject settings = data.getSettings();
        realm.executeTransaction(r -> {
            replace(r, StoreConfig.class, settings.get("app"));
            replace(r, ShopInfo.class, settings.get("shop"));
            replace(r, ThemeSettings.class, settings.get("theme"));
            replace(r, FeatureFlags.class, settings.get("featureFlags"));
            replace(r, LanguageOption.class, settings.get("languages"));
            replace(r, MenuItem.class, settings.get("menu"));
            replace(r, Page.class, settings.get("pages"));
            replace(r, Category.class, new Gson().toJsonTree(data.getCategories()));
            replace(r, ReviewConfig.class, settings.getAsJsonObject("app").get("reviewConfig"));
            if (languageChanged) {
                r.delete(Product.class);
            }
        });
    }

    /** Stores the JSON (an object, an array of objects, or null for none) as the only rows of the class. */
    private static <E extends RealmModel> void replace(Realm realm, Class<E> type, JsonElement json) {
        realm.delete(type);
        if (json == null || json.isJsonNull()) {
            return;
        }
        Gson gson = new Gson();
        for (JsonElement row : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            realm.copyToRealm(gson.fromJson(row, type));
        }
    }

    /** Empties the store for a store switch; keepCustomer and keepProducts spare those. */
    public static void reloadStore(Realm realm, Context context, boolean keepCustomer, boolean keepProducts) {
        realm.executeTransaction(r -> {
            for (Class<? extends RealmModel> type : List.of(StoreConfig.class, ShopInfo.class, ThemeSettings.class, FeatureFlags.class,
                    LanguageOption.class, MenuItem.class, Page.class, Category.class, ReviewConfig.class, Article.class)) {
                r.delete(type);
            }
            if (!keepCustomer) {
                r.delete(Customer.class);
            }
            if (!keepProducts) {
                r.delete(Product.class);
            }
        });
    }

    /** The stored settings, or empty ones before the initial data is in. */
    public static StoreConfig getStoreConfig(Realm realm) {
        StoreConfig config = realm.where(StoreConfig.class).findFirst();
        return config != null ? config : new StoreConfig();
    }

    public static ShopInfo getShopInfo(Realm realm) {
        ShopInfo shop = realm.where(ShopInfo.class).findFirst();
        return shop != null ? shop : new ShopInfo();
    }

    public static ReviewConfig getReviewConfig(Realm realm) {
        return realm.where(ReviewConfig.class).findFirst();
    }

    /** The side menu in store order; the first entry is the home. */
    public static List<MenuItem> getMenuItems(Realm realm) {
        return realm.where(MenuItem.class).findAll();
    }

    public static MenuItem findMenuItem(Realm realm, String id) {
        return realm.where(MenuItem.class).equalTo("id", id).findFirst();
    }

    public static Page getPage(String id) {
        return Realm.getDefaultInstance().where(Page.class).equalTo("id", id).findFirst();
    }

    public static Category getCategory(String id) {
        return Realm.getDefaultInstance().where(Category.class).equalTo("id", id).findFirst();
    }

    public static Article findArticle(String id) {
        return Realm.getDefaultInstance().where(Article.class).equalTo("id", id).findFirst();
    }

    public static Customer getCurrentUser(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    public static Product findProduct(Realm realm, String id) {
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }

    /** Stores the products, each in place of a stored one with the same id, whose favourite flag it keeps. */
    public static void saveProducts(List<Product> products) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (Product product : products) {
                Product stored = findProduct(r, product.getId());
                product.setFavorite(stored != null && stored.isFavorite());
                r.copyToRealmOrUpdate(product);
            }
        });
    }

    public static void setFavorite(Realm realm, Product product, boolean favorite) {
        realm.executeTransaction(r -> product.setFavorite(favorite));
    }
}
