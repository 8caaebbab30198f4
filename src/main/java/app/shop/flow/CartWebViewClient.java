/*
 * Drives the cart and checkout WebView. Finished pages hide the progress bar and scroll once to a
 * configured element, and started pages can close the screen, schedule thank-you handling or
 * refetch the checkout. Navigation requests are routed either to other apps or, when link
 * interception is on, to native product, collection, login, register and blog screens. The flags
 * redirecting, scrollCount and alipayOpened, and the handledUrls list, are shared state.
 * StartupTask, CartWebTask, ThankYouPageTask and CartRefreshCallback each receive this client to
 * work on that state.
 */
package app.shop.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import app.shop.callback.ShopApi;
import app.shop.callback.ThankYouPageTask;
import app.shop.event.NativeCheckoutEvent;
import app.shop.support.RequestUrlMatcher;
import app.shop.support.UrlHistory;

public class CartWebViewClient extends WebViewClient {

    public static final int DEFAULT_STATE = 0;

    /**
     * While true, refreshCart does not restart the page and onPageStarted does not refetch the
     * checkout.
     */
    public boolean redirecting = false;
    public Activity activity;
    public ShopneyProgressBar progressBar;
    /**
     * Built once at construction from the stored shop domain, so shop info must already be stored
     * when the client is created.
     */
    public String cartUrl = "https://" + ModelStore.getShopInfo(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";
    /**
     * The scripted scroll runs only while this is 0, and a payment-method step resets it.
     */
    public int scrollCount = 0;
    public boolean alipayOpened = false;
    /**
     * Checked through UrlHistory before a product or collection link is intercepted, and passed to
     * DeepLinkNavigator with each such link.
     */
    public ArrayList<String> handledUrls = new ArrayList<>();

    public CartWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * With native checkout enabled, the cart is refreshed by posting an event instead of reloading
     * the page. Otherwise StartupTask runs on the UI thread, unless a redirect is in progress.
     */
    public final void refreshCart() {
        if (ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).isNativeCheckoutEnabled()) {
            EventBus.getDefault().post(new NativeCheckoutEvent());
        } else if (!redirecting) {
            activity.runOnUiThread(new StartupTask(this));
        }
    }

    /**
     * Closes this screen and opens the home-menu activity. The from extra asks for the review flow
     * when a review config is stored and for the order flow otherwise.
     */
    public final void openOrderScreen() {
        activity.finish();
        Class activityClass = Utils.getActivityClass(Utils.getHomeMenuItem(), true);
        Intent intent = new Intent(activity, activityClass);
        String string = ModelStore.getReviewConfig(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order";
        intent.putExtra("from", string);
        activity.startActivity(intent);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);

        // The payment-method step gets its own scroll even if an earlier page already scrolled.
        if (url.contains("step=payment_method"))
            scrollCount = 0;

        // Scroll once to the configured element, given as a class (".name") or an id ("#name")
        if (scrollCount == 0) {
            String js = null;
            String elementId = ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).getScrollSelector();
            if (elementId != null && !TextUtils.isEmpty(elementId)) {
                // replaceFirst takes a regex, so "." matches any first character and removes only
                // the leading dot. An id selector loses its first #, and a bare name such as main
                // is used as the id unchanged.
                if (elementId.startsWith("."))
                    js = "javascript:scrollTo(0,document.getElementsByClassName('" + elementId.replaceFirst(".", "") + "')[0].offsetTop);";
                else
                    js = "javascript:scrollTo(0,document.getElementById('" + elementId.replaceFirst("#", "") + "').offsetTop);";
            }

            // The counter rises only when a script ran, so with no selector configured every page
            // keeps checking.
            if (js != null) {
                view.loadUrl(js);
                scrollCount++;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Marking Alipay as opened stops shouldOverrideUrlLoading from launching the Alipay app
        // again. CartWebTask clears the flag 5 seconds later.
        if (url.contains("https://mclient.alipay.com")) {
            alipayOpened = true;
            new Handler().postDelayed(new CartWebTask(this), 5000);
        }

        // Reaching the plain cart page closes this screen.
        if (url.equals(cartUrl))
            activity.finish();

        // A thank-you URL schedules ThankYouPageTask two seconds later on the main thread. Any
        // other page refetches the current checkout through CartRefreshCallback, but only when a
        // checkout id exists and no redirect is running.
        if (url.contains("thank_you")) {
            new Handler(Looper.getMainLooper()).postDelayed(new ThankYouPageTask(this), 2000);
        } else if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getId() != null && !redirecting) {
            ShopApi.fetchCheckout(BelritoApplication.instance.checkout.getId(), new CartRefreshCallback(this));
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The Alipay app link goes to the system only until the Alipay web page has started, and
        // never loads in the WebView. A launch failure, such as no app for the scheme, is
        // swallowed.
        if (RequestUrlMatcher.contains(request, "alipays://platformapi/startApp")) {
            Uri alipayUrl = request.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(alipayUrl);
                if (!alipayOpened)
                    activity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else {
            //Url redirect other than http . Navigate to phone's compatible app.
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                Uri url = request.getUrl();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

             // With interception on, matching store links open native screens and return true, so
             // the WebView does not load them. Products are checked before collections, so
             // /collections/shoes/products/red-boot opens the product red-boot, its last path
             // segment. Product and collection links already in handledUrls fall through to the
             // login, register and blog checks, then to default handling.
             if (ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).isLinkInterceptionEnabled()) {
                if (Utils.hasPathSegment(request.getUrl(),"products") && !UrlHistory.contains(request, handledUrls)) {
                    String productHandle = request.getUrl().getLastPathSegment();
                    DeepLinkNavigator.openProduct(activity, productHandle, request.getUrl().toString(), handledUrls, null, false);
                    return true;
                } else if (Utils.hasPathSegment(request.getUrl(),"collections") && !UrlHistory.contains(request, handledUrls)) {
                    String collectionHandle = request.getUrl().getLastPathSegment();
                    DeepLinkNavigator.openCollection(activity, collectionHandle, request.getUrl().toString(), handledUrls, null, false);
                    return true;
                } else if (RequestUrlMatcher.contains(request, "/account/login")) {
                    DeepLinkNavigator.openLogin(activity);
                    return true;
                } else if (RequestUrlMatcher.contains(request, "/account/register")) {
                    DeepLinkNavigator.openRegister(activity);
                    return true;
                } else if (RequestUrlMatcher.contains(request, "/blogs")) {
                    Utils.openBlog(request.getUrl(), activity, Boolean.FALSE);
                    return true;
                }
            }
        }

        // Reached for network URLs when interception is off or when no rule matched.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
