/*
 * Static reads and writes over Realm for the shop data. saveInitialData replaces whole tables in
 * one transaction, reloadStore clears them for a store switch, and products, articles and
 * collections are upserted by primary key. Methods that take a Realm use the caller's instance;
 * the others open the default instance themselves. Two package-visible static fields carry the
 * session language and whether it changed, and saveInitialData reads the second to drop cached
 * products.
 */
package app.shop.flow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import data.LanguageOption;
import data.MenuItem;
import data.PushMessage;
import data.ThemeSettings;
import io.realm.Realm;
import io.realm.RealmModel;
import io.swagger.client.model.InitialDataConfigDto;
import models.Product;
import app.shop.callback.ApiResultCallback;
import app.shop.model.ShopCollection;
import app.shop.model.Showcase;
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
        // settings must hold an "app" object, because reviewConfig and welcomePush are read from
        // it with getAsJsonObject; any other missing key only leaves its table empty.
        JsonObject settings = data.getSettings();
        // All tables change in one transaction, so readers see either the old data or the new,
        // never a mix.
        realm.executeTransaction(r -> {
            replace(r, StoreConfig.class, settings.get("app"));
            replace(r, ShopInfo.class, settings.get("shop"));
            replace(r, ThemeSettings.class, settings.get("theme"));
            replace(r, FeatureFlags.class, settings.get("featureFlags"));
            replace(r, LanguageOption.class, settings.get("languages"));
            replace(r, MenuItem.class, settings.get("menu"));
            replace(r, Page.class, settings.get("pages"));
            replace(r, Showcase.class, settings.get("showcases"));
            // Categories arrive as model objects, not JSON, so they are turned into a JSON tree to
            // go through the same replace path.
            replace(r, Category.class, new Gson().toJsonTree(data.getCategories()));
            replace(r, ReviewConfig.class, settings.getAsJsonObject("app").get("reviewConfig"));
            replace(r, PushMessage.class, settings.getAsJsonObject("app").get("welcomePush"));
            // Products are deleted only when the language changed; otherwise stored products
            // survive the refresh.
            if (languageChanged) {
                r.delete(Product.class);
            }
        });
    }

    /** Stores the JSON (an object, an array of objects, or null for none) as the only rows of the class. */
    private static <E extends RealmModel> void replace(Realm realm, Class<E> type, JsonElement json) {
        // The table is cleared even when json is null, so a missing key empties it instead of
        // keeping the old rows.
        realm.delete(type);
        if (json == null || json.isJsonNull()) {
            return;
        }
        Gson gson = new Gson();
        // A single object is wrapped in a one-element list so objects and arrays share the loop;
        // for example, a "menu" array of three objects yields three rows.
        for (JsonElement row : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            // copyToRealm only inserts, so the delete above is what lets rows with previously
            // stored ids be written again.
            realm.copyToRealm(gson.fromJson(row, type));
        }
    }

    /** Empties the store for a store switch; keepCustomer and keepProducts spare those. */
    public static void reloadStore(Realm realm, Context context, boolean keepCustomer, boolean keepProducts) {
        // Showcase, PushMessage and Cart rows are not cleared here; showcases and the welcome push
        // are replaced only by the next saveInitialData.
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
        // The empty fallback is an unmanaged object, so changes made to it are not persisted.
        return config != null ? config : new StoreConfig();
    }

    public static ThemeSettings getThemeConfig(Realm realm) {
        // Unlike getStoreConfig and getShopInfo, this returns null when no theme row is stored.
        return realm.where(ThemeSettings.class).findFirst();
    }

    /** "SQUARE" or "PORTRAIT", the shape of the product images. */
    public static String getImageRatio() {
        // Opens the default instance itself, so it can be called without a Realm at hand; it needs
        // a stored theme row.
        return getThemeConfig(Realm.getDefaultInstance()).getImageRatio();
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
        // The RealmResults returned is live and reflects later writes to the MenuItem table.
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

    /** The stored welcome push, null when the store has none. */
    public static PushMessage getWelcomePush() {
        return Realm.getDefaultInstance().where(PushMessage.class).findFirst();
    }

    public static Customer getCurrentUser(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    public static Product findProduct(Realm realm, String id) {
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }

    /** The stored product with the variant of that id, or null. */
    public static Product findProductOfVariant(Realm realm, String variantId) {
        // A linear scan over every stored product, asking each for the variant; the first product
        // met that has it is returned.
        for (Product product : realm.where(Product.class).findAll()) {
            if (product.getVariant(variantId) != null) {
                return product;
            }
        }
        return null;
    }

    /** Stores the products, each in place of a stored one with the same id, whose favourite flag it keeps. */
    public static void saveProducts(List<Product> products) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (Product product : products) {
                // The lookup runs inside the same transaction, so a product saved earlier in this
                // list is seen by a later one with the same id.
                Product stored = findProduct(r, product.getId());
                // The incoming flag is overwritten: a new product gets false, and an existing one
                // keeps its stored value, so a stored true stays true even if the fetched copy
                // says false.
                product.setFavorite(stored != null && stored.isFavorite());
                // copyToRealmOrUpdate upserts by primary key, so every other field takes the
                // fetched value.
                r.copyToRealmOrUpdate(product);
            }
        });
    }

    /** Keeps the cart as the only stored one. */
    public static void saveCart(app.shop.model.Cart cart) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            // Deleting every Cart first keeps at most one row, whatever its id.
            r.delete(app.shop.model.Cart.class);
            r.copyToRealm(cart);
        });
    }

    public static void setFavorite(Realm realm, Product product, boolean favorite) {
        // product must be a managed object of this realm; the setter runs inside the transaction
        // so the change is written.
        realm.executeTransaction(r -> product.setFavorite(favorite));
    }

    /** The blocks of a showcase page in store order. */
    public static List<Showcase> getShowcases(Realm realm, String page) {
        // Only blocks whose page field equals the argument exactly are returned.
        return realm.where(Showcase.class).equalTo("page", page).findAll();
    }

    public static Showcase findShowcase(Realm realm, String id) {
        return realm.where(Showcase.class).equalTo("id", id).findFirst();
    }

    /**
     * The raw list is passed on unchecked, so it must hold Product objects; storing is
     * synchronous, and success is reported only afterwards, never false.
     */
    public static void saveProducts(ArrayList products, ApiResultCallback done) {
        saveProducts(products);
        done.onResult(true);
    }

    /** The translated products of a list. */
    public static void saveItems(List<Product> products) {
        saveProducts(products);
    }

    public static void saveArticles(List<Article> articles) {
        saveAll(articles);
    }

    public static void saveArticles(List<Article> articles, ApiResultCallback done) {
        saveAll(articles);
        done.onResult(true);
    }

    public static void saveCollections(List<ShopCollection> collections) {
        saveAll(collections);
    }

    public static void saveList(ShopCollection collection) {
        saveAll(List.of(collection));
    }

    private static void saveAll(List<? extends RealmModel> rows) {
        // Unlike saveProducts, rows are upserted as given, with no field carried over from the
        // stored copy.
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (RealmModel row : rows) {
                r.copyToRealmOrUpdate(row);
            }
        });
    }
}
