/*
 * WebViewClient for the checkout page, driving the progress bar and the back and forward tints.
 * When a page finishes it scrolls once per step to a configured element. It also marks Alipay as
 * open for 5 s, closes on the cart URL, and on a thank-you page schedules ThankYouPageTask; on
 * other pages it refreshes the checkout. Link handling sends app and non-web schemes to the system
 * and, when interception is on, opens product, collection, login, register and blog links
 * natively. paymentCompleted, set by StartupTask mode 0, stops further checkout refreshes and a
 * second post-payment run.
 */
package app.shop.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.shop.R;
import org.greenrobot.eventbus.EventBus;
import app.shop.callback.ShopApi;
import app.shop.callback.ThankYouPageTask;
import app.shop.event.NativeCheckoutEvent;
import app.shop.support.RequestUrlMatcher;
import app.shop.support.UrlHistory;

public class CheckoutWebViewClient extends WebViewClient {
    public static final int STATE_IDLE = 0;
    public Activity activity;
    public ShopneyProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public boolean paymentCompleted = false;
    /**
     * Built once, when the client is created, from the stored shop domain; onPageFinished compares
     * page URLs against it exactly.
     */
    public String cartUrl = "https://" + ModelStore.getShopInfo(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";

    /**
     * 0 means the scroll-to-selector script should run on the next finished page; it rises only
     * after a script is sent.
     */
    public int stepCount = 0;

    /**
     * True for 5 s after an Alipay page finishes loading; while set, shouldOverrideUrlLoading does
     * not relaunch the Alipay app.
     */
    public boolean alipayOpened = false;
    /**
     * Passed to DeepLinkNavigator and checked by UrlHistory.contains, so a product or collection
     * URL found there loads in the web view instead.
     */
    public ArrayList<String> productUrlSegments = new ArrayList<>();

    public CheckoutWebViewClient(Activity activity,
                          ShopneyProgressBar progressBar, ImageView backButton,
                          ImageView forwardButton, LinearLayout containerWebView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * With native checkout enabled, only a NativeCheckoutEvent is posted. Otherwise StartupTask
     * mode 0 runs on the UI thread unless payment is already marked complete, so it runs at most
     * once per client.
     */
    public final void navigateAfterPayment() {
        if (ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).isNativeCheckoutEnabled()) {
            EventBus.getDefault().post(new NativeCheckoutEvent());
        } else if (!paymentCompleted) {
            activity.runOnUiThread(new StartupTask(this));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        // Scroll again once the payment step is reached
        if(url.contains("step=payment_method")){
            stepCount = 0;
        }
        //Java script to scroll to html element
        if (stepCount == 0) {
            String className = ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).getScrollSelector();

            // With no selector configured, stepCount stays 0 and the check repeats on every page.
            if(!TextUtils.isEmpty(className) && className!=null) {
                // A leading "." targets the first element with that class, otherwise the value is
                // treated as an id. replaceFirst takes a regex, so "." matches any first
                // character: ".summary" becomes "summary".
                if (className.startsWith(".")) {
                    view.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + className.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    view.loadUrl("javascript:scrollTo(0,document.getElementById('" + className.replaceFirst("#", "") + "').offsetTop);");
                }
                stepCount++; }
        }
        if (url.contains("https://mclient.alipay.com")) {
            alipayOpened = true;
            // CartWebTask mode 0 clears alipayOpened on this client after 5000 ms.
            new Handler().postDelayed(new CartWebTask(this, 0), 5 * 1000);
        }

        if(url.equals(cartUrl)){
            // finish does not return; the thank-you and refresh steps below still run for this
            // URL.
            activity.finish();
        }

        if (url.contains("thank_you")) {
            // The thank-you page gets 2 s before ThankYouPageTask runs on the main thread. The
            // checkout fetch happens only on other pages, with a stored checkout id and payment
            // not yet complete.
            new Handler(Looper.getMainLooper()).postDelayed(new ThankYouPageTask(this), 2000);
        } else {
            com.shopify.buy3.Storefront.Checkout checkout = BelritoApplication.instance.checkout;
            if (checkout != null && checkout.getId() != null && !paymentCompleted) {
                ShopApi.fetchCheckout(BelritoApplication.instance.checkout.getId(), new CartRefreshCallback(this));
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hidden again in onPageFinished.
        progressBar.setVisibility(View.VISIBLE);

        super.onPageStarted(view, url, favicon);
        // Tints are set when a load starts, from the current history: color_26 when that direction
        // is available, base_selected when it is not.
        if (view.canGoBack()) {
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26),
                    PorterDuff.Mode.SRC_IN);
        } else {
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }

        if (view.canGoForward()) {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26),
                    PorterDuff.Mode.SRC_IN);
        } else {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // handle alipay: the app opens only while the Alipay page is not open, and the link never
        // loads in the web view.
        if (RequestUrlMatcher.contains(request, "alipays://platformapi/startApp")) {
            Uri uri = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                if (!alipayOpened)
                    activity.startActivity(intent);
            } catch (Exception ex) {
                // fall through
            }
            // Returning true keeps the WebView from loading the link. A missing handler app is
            // swallowed by the catch, so the tap does nothing.
            return true;
        } else {
            // Any URL that is not http or https goes to the system; failures are ignored and the
            // WebView never loads it.
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                Uri uri = request.getUrl();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    // fall through
                }
                return true;
            }
            // With interception off, every web URL loads in the WebView through the fallthrough
            // below.
            if (ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).isLinkInterceptionEnabled()) {
                if (Utils.hasPathSegment(request.getUrl(), "products") && !UrlHistory.contains(request, productUrlSegments)) {
                    // The handle is the last path segment, for example "blue-shirt" from
                    // "/products/blue-shirt".
                    String productHandle = request.getUrl().getLastPathSegment();
                    DeepLinkNavigator.openProduct(activity, productHandle, request.getUrl().toString(), productUrlSegments, null, false);
                    return true;
                }
                if (Utils.hasPathSegment(request.getUrl(), "collections") && !UrlHistory.contains(request, productUrlSegments)) {
                    String collectionHandle = request.getUrl().getLastPathSegment();
                    DeepLinkNavigator.openCollection(activity, collectionHandle, request.getUrl().toString(), productUrlSegments, null, false);
                    return true;
                }
                if (RequestUrlMatcher.contains(request, "/account/login")) {
                    DeepLinkNavigator.openLogin(activity);
                    return true;
                }
                if (RequestUrlMatcher.contains(request, "/account/register")) {
                    DeepLinkNavigator.openRegister(activity);
                    return true;
                }
                if (RequestUrlMatcher.contains(request, "/blogs")) {
                    Utils.openBlog(request.getUrl(), activity, Boolean.FALSE);
                    return true;
                }
                // Web URLs that match none of the patterns load normally.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
