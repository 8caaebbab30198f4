/*
 * Static helpers shared across screens: navigation to activities and main-screen pages, locale and
 * currency context, store and cache resets, and small view utilities. Many of them read
 * BelritoApplication.instance or the default Realm. Theme settings are cached in a static field
 * that clearStoreData empties, so the next getTheme reads the new store. Page navigation goes
 * through createFragment and then ThemeBaseActivity.showFragment on R.id.container, so callers
 * must pass an activity of that type. getLocale drives the query context, URL parameters, layout
 * direction and text casing.
 */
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.ProductListFragment;
import com.belrito.theme8.activity.Theme8MainActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import app.shop.R;
import app.shop.callback.ShopRequest;
import app.shop.flow.AlertOrPermissionTask;
import app.shop.flow.DialogCallback;
import app.shop.flow.ModelStore;
import data.MenuItem;
import data.ThemeSettings;
import events.CartUpdatedEvent;
import io.realm.Realm;
import models.FeatureFlags;
import models.Variant;
import org.greenrobot.eventbus.EventBus;
import support.GraphId;
import models.Product;
import tracking.TrackingEvent;

/** App-wide helpers. */
public final class Utils {
    /**
     * Null means not read yet. Only resetThemeCache sets it back to null.
     */
    private static ThemeSettings theme;

    private Utils() {
    }

    /** Runs a per-application hook with the current application id. */
    public static void runForApplication(String applicationId, Consumer<String> action) {
        action.accept(applicationId);
    }

    /** The first menu entry, the home of the store. */
    public static MenuItem getHomeMenuItem() {
        // Assumes the store has at least one menu item. With none, get(0) throws.
        return ModelStore.getMenuItems(Realm.getDefaultInstance()).get(0);
    }

    /**
     * With main, the main screen that hosts the theme's pages (theme 8 is the only theme);
     * else the screen of a LOYALTY, BASKET, SEARCH or SHOPNEY_MESSAGE menu entry.
     */
    public static Class<?> getActivityClass(MenuItem item, boolean main) {
        // With main set, the item is never looked at.
        if (main) {
            return Theme8MainActivity.class;
        }
        switch (item.getType()) {
            case "LOYALTY":
                return CommonLoyaltyActivity.class;
            case "BASKET":
                return CommonBasketActivity.class;
            case "SEARCH":
                return CommonSearchFilterActivity.class;
            default:
                // Every remaining type, SHOPNEY_MESSAGE among them, goes to the message screen.
                return MessageScreenActivity.class;
        }
    }

    /** The stored theme settings, read once until resetThemeCache. */
    public static ThemeSettings getTheme() {
        if (theme == null) {
            // findFirst returns null when no settings are stored, and then the query runs again on
            // the next call.
            theme = Realm.getDefaultInstance().where(ThemeSettings.class).findFirst();
        }
        return theme;
    }

    public static void resetThemeCache() {
        theme = null;
    }

    public static void openUrl(Context context, String url) {
        // NEW_TASK lets a context that is not an activity start the viewer.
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

    /** The Storefront query context: the language the shop answers in, with the chosen currency as its "cu" keyword. */
    public static Object getQueryContext() {
        // Uses FeatureFlags' selected code only when built-in multi-currency is off and managed
        // multi-currency is on. Otherwise it uses the application's currency.
        String currency = !isMultiCurrencyEnabled() && FeatureFlags.isManagedMultiCurrencyEnabled()
                ? FeatureFlags.getSelectedCurrencyCode() : BelritoApplication.instance.getCurrency().code;
        // Language "de" with "EUR" gives the tag de-u-cu-eur, because the builder lower-cases the
        // keyword. A code that is not 3 to 8 alphanumeric characters makes it throw
        // IllformedLocaleException.
        return new Locale.Builder().setLocale(getLocale()).setUnicodeLocaleKeyword("cu", currency).build();
    }

    /** Drops what belongs to the open store before another store is loaded. */
    public static void clearStoreData() {
        BelritoApplication app = BelritoApplication.instance;
        app.clearCart();
        app.checkout = null;
        app.categories.clear();
        app.cachedData.clear();
        // The theme cache is cleared last, so the next getTheme reads the newly loaded store's
        // settings.
        resetThemeCache();
    }

    /** Starts the app again from the launcher, which reopens the saved store. */
    public static void restartApp(Activity activity) {
        // NEW_TASK together with CLEAR_TASK empties the back stack, leaving ScanActivity as the
        // only screen. finish also ends the calling activity.
        activity.startActivity(new Intent(activity, ScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public static boolean isMultiCurrencyEnabled() {
        return FeatureFlags.isMultiCurrencyEnabled();
    }

    public static boolean isMultiStoreEnabled() {
        return FeatureFlags.isMultiStoreEnabled();
    }

    /** Drops the stored products, priced in the old currency, so they are fetched again. */
    public static void clearCurrencyData() {
        // Deletes every stored Product in one write transaction.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(Product.class));
    }

    public static AlertDialog createProgressDialog(Activity activity) {
        // Not cancelable, so back does not dismiss it. The caller must dismiss it when loading
        // ends.
        return new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).create();
    }

    /** Back on the root page of a main screen leaves the app. */
    public static void handleRootBack(Activity activity) {
        activity.finish();
    }

    /** The asset path of the font for a FontType name, or null to keep the system font. */
    public static String getFont(Context context, String fontType) {
        // "Roboto" becomes "fonts/roboto.ttf". Lower-casing with Locale.ROOT keeps locale rules,
        // such as the Turkish dotless i, out of the file name.
        String path = "fonts/" + fontType.toLowerCase(Locale.ROOT) + ".ttf";
        try {
            // The asset is opened and closed only to check that it exists. A missing file raises
            // IOException and gives null.
            context.getAssets().open(path).close();
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /** The app's string resource of that name. */
    public static String getLocalizedText(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** Lays the screen out in the direction of the app's language. */
    public static void prepareActivity(Activity activity) {
        // A right-to-left language such as Arabic mirrors the whole window.
        activity.getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(getLocale()));
    }

    /**
     * A page of a main screen by name (order, page, blog, profile, products, showcase; any other name is the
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
            case "showcase":
                fragment = new CommonShowcaseFragment();
                break;
            default:
                // Any unknown name, null excepted, gives the collections page.
                fragment = new AllCollectionType3Fragment();
        }
        // A caller's Bundle is reused and gains the subPage flag. It is not copied.
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putBoolean("subPage", subPage);
        fragment.setArguments(args);
        return fragment;
    }

    /** The locale chosen in the language chooser ("defaultLocale"), else the device locale. */
    public static Locale getLocale() {
        String chosen = BelritoApplication.instance.preferences.getString("defaultLocale", "");
        // An empty preference means nothing was chosen. "tr" gives Turkish. The fallback is the
        // system locale, not the app's configuration.
        return !chosen.isEmpty() ? Locale.forLanguageTag(chosen) : Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static String capitalize(String text) {
        // "deutsch" becomes "Deutsch", with the first letter upper-cased in the app locale. Null
        // and empty text are returned unchanged.
        return TextUtils.isEmpty(text) ? text : text.substring(0, 1).toUpperCase(getLocale()) + text.substring(1);
    }

    public static String getLanguageCode(Context context) {
        // Reads the context's configuration, which can differ from the language chooser's
        // getLocale.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** A language's name in that language, e.g. "Deutsch" for "de". */
    public static String getLanguageName(String code) {
        Locale language = new Locale(code);
        return capitalize(language.getDisplayLanguage(language));
    }

    public static void setCheckout(com.shopify.buy3.Storefront.Checkout checkout) {
        BelritoApplication.instance.checkout = checkout;
    }

    /** The last part of a Shopify gid, e.g. "2001" for "gid://shopify/Collection/2001". */
    public static String extractId(String id) {
        // Without a slash, lastIndexOf gives -1 and the whole id is returned.
        return id == null ? null : id.substring(id.lastIndexOf('/') + 1);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The start of this app's push ids: the application id and a dash. */
    public static String getPushIdPrefix() {
        return BelritoApplication.instance.applicationId + "-";
    }

    public static void logEvent(NavigationHelper tracker, TrackingEvent event) {
        // A constant named AB_CD is tracked as "ab_cd".
        tracker.trackEvent(event.name().toLowerCase(Locale.ROOT));
    }

    /** Opens the products of a showcase as a page of the main screen. */
    public static void openProducts(FragmentActivity activity, String showcaseId, String categoryId, String collectionId, String query, String sort, String source) {
        // Only showcaseId and source are written into the page arguments.
        Bundle args = new Bundle();
        args.putString("showcaseId", showcaseId);
        args.putString("source", source);
        ((ThemeBaseActivity) activity).showFragment(R.id.container, activity, createFragment("products", true, activity, args), null, (short) 1);
    }

    /** Opens a product list (listType, collection and source) as a page of the main screen. */
    public static void openProductList(FragmentActivity activity, String listType, String categoryId, String collectionId, String query, String sort, String source) {
        Bundle args = new Bundle();
        // The four keys below are the arguments the products page receives.
        args.putString("listType", listType);
        args.putString("categoryId", categoryId);
        args.putString("collectionId", collectionId);
        args.putString("source", source);
        ((ThemeBaseActivity) activity).showFragment(R.id.container, activity, createFragment("products", true, activity, args), null, (short) 1);
    }

    /** True when the URL's path has the segment, e.g. "products" in /products/tee. */
    public static boolean hasPathSegment(Uri uri, String segment) {
        // Matches whole segments only, so "product" does not match /products/tee.
        return uri.getPathSegments().contains(segment);
    }

    /**
     * Opens a blog link (/blogs/{blog}[/{article}]) natively behind a progress dialog: the article
     * is loaded and saved (DialogCallback mode 0), else the blog (mode 1).
     */
    public static void openBlog(Uri uri, Activity activity, Boolean finish) {
        AlertDialog dialog = createProgressDialog(activity);
        dialog.show();
        List<String> path = uri.getPathSegments();
        // /blogs/news/hello has three segments and opens article "hello" of blog "news".
        // /blogs/news has two and opens the blog. A path with fewer than two segments makes get(1)
        // throw.
        if (path.size() > 2) {
            ShopRequest.loadArticle(path.get(1), path.get(2), new DialogCallback(dialog, activity, finish, 0));
        } else {
            ShopRequest.loadBlog(path.get(1), new DialogCallback(dialog, activity, finish, 1));
        }
    }

    public static CharSequence formatTitle(String title) {
        // Upper-cased in the app's chosen locale, not the device's.
        return title.toUpperCase(getLocale());
    }

    /** The theme's primary colour. */
    public static int getThemeColor() {
        // parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything
        // else. Stored theme settings are required here.
        return android.graphics.Color.parseColor(getTheme().getPrimaryColor());
    }

    public static int getButtonTextColor() {
        return android.graphics.Color.WHITE;
    }

    public static void tintDrawable(android.graphics.drawable.Drawable drawable, int color) {
        drawable.setTint(color);
    }

    public static int dpToPx(Context context, int dp) {
        // 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    /** The numeric part of a global id, such as 1001 of gid://shopify/Product/1001. */
    public static long decodeId(GraphId id) {
        // A tail that is not a number throws NumberFormatException.
        return Long.parseLong(id.toString().substring(id.toString().lastIndexOf('/') + 1));
    }

    public static String buildShareUrl(String productId) {
        return "https://" + ModelStore.getShopInfo(Realm.getDefaultInstance()).getDomain() + "/products/" + decodeId(new GraphId(productId));
    }

    /** A product with one variant has nothing to choose. */
    public static boolean isVariantSelectionHidden(Product product) {
        // Zero or one variant hides the selector.
        return product.getVariants().size() < 2;
    }

    public static void highlightView(View view) {
        view.setBackgroundColor(getThemeColor());
        // The theme colour flashes for 600 ms. Afterwards the background is removed, not restored.
        view.postDelayed(() -> view.setBackground(null), 600);
    }

    /** Add to cart of the chosen (or only) variant; a sold-out one shows the back-in-stock alert; without one, scrolls to the selector. */
    public static void trackProductDetailView(Activity activity, Variant variant, Product product, TextView quantity, View actionLayout,
            LottieAnimationView animation, NestedScrollView scroll, View variantLayout, String source) {
        // A product with exactly one variant needs no choice, so that variant is used.
        if (variant == null && product.getVariants().size() == 1) {
            variant = product.getVariants().get(0);
        }
        if (variant == null) {
            // Nothing chosen: scroll to the selector and flash it, without touching the cart.
            scroll.smoothScrollTo(0, variantLayout.getTop());
            highlightView(variantLayout);
            return;
        }
        if (!variant.isAvailableForSale()) {
            // A sold-out variant runs AlertOrPermissionTask and returns without changing the cart.
            new AlertOrPermissionTask(activity).run();
            return;
        }
        // The quantity comes from the view's text. Text that is not a number throws
        // NumberFormatException before anything is added.
        BelritoApplication.instance.addToCart(variant.getId(), Integer.parseInt(quantity.getText().toString()));
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
        // After adding, the animation plays, a CartUpdatedEvent goes out to EventBus subscribers,
        // and the event is tracked as "add_to_cart/" plus source.
        EventBus.getDefault().post(new CartUpdatedEvent());
        NavigationHelper.getInstance().trackEvent("add_to_cart/" + source);
    }
}
