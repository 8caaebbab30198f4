package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.ProductListFragment;
import com.belrito.theme8.activity.Theme8MainActivity;

import java.io.IOException;
import java.util.Locale;
import java.util.function.Consumer;

import app.shop.R;
import app.shop.flow.ModelStore;
import data.MenuItem;
import data.ThemeSettings;
import io.realm.Realm;
import models.FeatureFlags;
import tracking.TrackingEvent;

/** App-wide helpers. */
public final class Utils {
    private static ThemeSettings theme;

    private Utils() {
    }

    /** Runs a per-application hook with the current application id. */
    public static void runForApplication(String applicationId, Consumer<String> action) {
        action.accept(applicationId);
    }

    /** The first menu entry, the home of the store. */
    public static MenuItem getHomeMenuItem() {
        return ModelStore.getMenuItems(Realm.getDefaultInstance()).get(0);
    }

    /**
     * The activity that shows a menu entry; with main, the main screen that hosts the theme's
     * pages. Theme 8 is the only theme of this program, so both are its main screen.
     */
    public static Class<?> getActivityClass(MenuItem item, boolean main) {
        return Theme8MainActivity.class;
    }

    /** The stored theme settings, read once until resetThemeCache. */
    public static ThemeSettings getTheme() {
        if (theme == null) {
            theme = Realm.getDefaultInstance().where(ThemeSettings.class).findFirst();
        }
        return theme;
    }

    public static void resetThemeCache() {
        theme = null;
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Marks a URL as opened in the app, in the app's language when withLanguage. */
    public static String appendQueryParameters(String url, boolean withLanguage) {
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("app", "true");
        if (withLanguage) {
            builder.appendQueryParameter("locale", getLocale().getLanguage());
        }
        return builder.build().toString();
    }

    /** The Storefront query context: the country and language the shop answers in. */
    public static Object getQueryContext() {
        return getLocale();
    }

    /** Drops what belongs to the open store before another store is loaded. */
    public static void clearStoreData() {
        BelritoApplication app = BelritoApplication.instance;
        app.clearCart();
        app.checkout = null;
        app.categories.clear();
        app.cachedData.clear();
        resetThemeCache();
    }

    /** Starts the app again from the launcher, which reopens the saved store. */
    public static void restartApp(Activity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public static boolean isMultiCurrencyEnabled() {
        return FeatureFlags.isMultiCurrencyEnabled();
    }

    public static boolean isMultiStoreEnabled() {
        return FeatureFlags.isMultiStoreEnabled();
    }

    /** Forgets the chosen currency, so the shop currency is loaded again. */
    public static void clearCurrencyData() {
        BelritoApplication.instance.preferences.edit().remove("currencyCode").apply();
    }

    public static AlertDialog createProgressDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).create();
    }

    /** Back on the root page of a main screen leaves the app. */
    public static void handleRootBack(Activity activity) {
        activity.finish();
    }

    /** The asset path of the font for a FontType name, or null to keep the system font. */
    public static String getFont(Context context, String fontType) {
        String path = "fonts/" + fontType.toLowerCase(Locale.ROOT) + ".ttf";
        try {
            context.getAssets().open(path).close();
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /** Lays the screen out in the direction of the app's language. */
    public static void prepareActivity(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(getLocale()));
    }

    /**
     * A page of a main screen by name (order, page, blog, profile, products; any other name is the
     * collections page), with its arguments; subPage goes into the arguments.
     */
    public static BaseFragment createFragment(String name, boolean subPage, Activity host, Bundle arguments) {
        BaseFragment fragment;
        switch (name) {
            case "order":
                fragment = new CommonOrderFragment();
                break;
            case "page":
                fragment = new CommonPageFragment();
                break;
            case "blog":
                fragment = new CommonBlogFragment();
                break;
            case "profile":
                fragment = new CommonEditProfileFragment();
                break;
            case "products":
                fragment = new ProductListFragment();
                break;
            default:
                fragment = new AllCollectionType3Fragment();
        }
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putBoolean("subPage", subPage);
        fragment.setArguments(args);
        return fragment;
    }

    /** The device locale. */
    public static Locale getLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static String capitalize(String text) {
        return TextUtils.isEmpty(text) ? text : text.substring(0, 1).toUpperCase(getLocale()) + text.substring(1);
    }

    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** A language's name in that language, e.g. "Deutsch" for "de". */
    public static String getLanguageName(String code) {
        Locale language = new Locale(code);
        return capitalize(language.getDisplayLanguage(language));
    }

    public static void setCheckout(com.shopify.buy3.b_2.n1_2 checkout) {
        BelritoApplication.instance.checkout = checkout;
    }

    /** The last part of a Shopify gid, e.g. "2001" for "gid://shopify/Collection/2001". */
    public static String extractId(String id) {
        return id == null ? null : id.substring(id.lastIndexOf('/') + 1);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void logEvent(NavigationHelper tracker, TrackingEvent event) {
        tracker.trackEvent(event.name().toLowerCase(Locale.ROOT));
    }

    /** Opens a product list (listType, collection and source) as a page of the main screen. */
    public static void openProductList(FragmentActivity activity, String listType, String categoryId, String collectionId, String query, String sort, String source) {
        Bundle args = new Bundle();
        args.putString("listType", listType);
        args.putString("categoryId", categoryId);
        args.putString("collectionId", collectionId);
        args.putString("source", source);
        ((ThemeBaseActivity) activity).showFragment(R.id.container, activity, createFragment("products", true, activity, args), null, (short) 1);
    }

    /** True when the URL's path has the segment, e.g. "products" in /products/tee. */
    public static boolean hasPathSegment(Uri uri, String segment) {
        return uri.getPathSegments().contains(segment);
    }

    /** Opens a blog article link natively, by the article handle that ends the link. */
    public static void openBlog(Uri uri, Activity activity, Boolean finish) {
        activity.startActivity(new Intent(activity, BlogArticleDetailActivity.class).putExtra("articleId", uri.getLastPathSegment()));
        if (finish) {
            activity.finish();
        }
    }
}
