/*
 * Holds the state that screens share for the whole process, reached through the static instance
 * set in onCreate. onCreate must run before any screen uses the preferences, the API client or the
 * basket, because all three are built there. The basket is loaded once from the preferences into
 * basketItems, and every change is written back at once through saveBasketItems. The Storefront
 * client, checkout and shop flags are filled in by other code, and getCurrency needs the shop info
 * to be stored already.
 */
package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import com.belrito.base.util.NavigationHelper;
import com.shopify.buy3.GraphClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;

import models.Chat;
import models.Product;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.R;
import app.shop.flow.ModelStore;
import io.realm.Realm;

/**
 * The app singleton: preferences, the saved basket, the session and the shop state that the
 * screens share, the backend API client and the Storefront client of the open store.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    /** The backend API client, pointed at the base URL of the api_base_url string. */
    public ApiClient apiClient;
    /** The Storefront client of the open store; null until ScanActivity.openStore builds it. */
    public GraphClient shopifyClient;
    public String applicationId;
    public boolean loggedIn;
    public NavigationHelper analyticsTracker;
    /** Basket quantities by item key, mirrored in the "basketItems" preference as JSON. */
    public LinkedHashMap<String, Integer> basketItems;
    public com.shopify.buy3.Storefront.Checkout checkout;
    /** The checkout has line items (set by its line-items updates). */
    public boolean hasCartItems;
    public ArrayList<String> availableLanguages = new ArrayList<>();
    public List<CategoryDto> categories = new ArrayList<>();
    public boolean currencyLoaded;
    public boolean ratesLoaded;
    public boolean menuUpdated;
    public boolean localizationEnabled;
    public final Map<String, Object> cachedData = new HashMap<>();
    public final HashMap<String, Chat> chats = new HashMap<>();
    private Currency currency;
    /** The products whose detail screen was opened, the latest first. */
    private final ArrayList<Product> recentlyViewedProducts = new ArrayList<>();

    /** A shop currency. */
    public static class Currency {
        public String code;

        public Currency(String code) {
            this.code = code;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
        apiClient = new ApiClient();
        apiClient.setBasePath(getString(R.string.api_base_url));
        analyticsTracker = NavigationHelper.getInstance();
        // A value that fails to parse yields the items read before the failure, possibly none,
        // rather than a crash.
        basketItems = getBasketItems();
    }

    public GraphClient graphClient() {
        return shopifyClient;
    }

    /** The saved basket, read again from the preferences. */
    public LinkedHashMap<String, Integer> getBasketItems() {
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        try {
            // The "{}" default gives an empty basket on first launch. LinkedHashMap keeps the keys
            // in the order the JSON object returns them.
            JSONObject saved = new JSONObject(preferences.getString("basketItems", "{}"));
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                items.put(key, saved.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public void saveBasketItems(LinkedHashMap<String, Integer> items) {
        // Rewrites the whole basket each time. apply() writes in the background, so the map in
        // memory is what to read right after.
        preferences.edit().putString("basketItems", new JSONObject(items).toString()).apply();
    }

    public void addToCart(String variantId, int quantity) {
        // Adds to an existing quantity rather than replacing it: adding 2 to a key holding 3
        // leaves 5, and a new key starts at the added quantity.
        basketItems.merge(variantId, quantity, Integer::sum);
        saveBasketItems(basketItems);
    }

    public List<Product> getRecentlyViewedProducts() {
        // Returns the live list, not a copy, so callers see later additions.
        return recentlyViewedProducts;
    }

    public void addRecentlyViewedProduct(Product product) {
        // Removing first keeps each product once, using Product.equals: viewing A, then B, then A
        // again gives [A, B].
        recentlyViewedProducts.remove(product);
        recentlyViewedProducts.add(0, product);
    }

    public void clearCart() {
        basketItems.clear();
        saveBasketItems(basketItems);
    }

    public Map<String, Chat> getChats() {
        return chats;
    }

    /** The chosen currency ("currencyCode" preference), else the shop's; loaded once until cleared. */
    public Currency getCurrency() {
        if (!currencyLoaded) {
            // The chosen code wins over the shop's. The shop info is read even when the preference
            // exists, because the argument is evaluated first, so it must already be in the
            // default Realm.
            currency = new Currency(preferences.getString("currencyCode", ModelStore.getShopInfo(Realm.getDefaultInstance()).getCurrencyCode()));
            currencyLoaded = true;
        }
        return currency;
    }

    public void setCurrency(Currency currency) {
        // Writes no preference and leaves currencyLoaded unchanged. If the currency was already
        // loaded, getCurrency returns this value; otherwise the next getCurrency call replaces it.
        this.currency = currency;
    }
}
