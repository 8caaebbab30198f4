/*
 * Handles clicks on product detail controls. Mode 0 shares the activity's current product, and any
 * other mode passes the activity's state to Utils.trackProductDetailView. Sharing first records a
 * SHARE analytics event through NavigationHelper and, when enabled, a Firebase "share" event. It
 * then either asks AppsFlyer for an invite link, handing the result to ShareLinkResponseListener,
 * or builds the share itself. If there is an image, Glide loads the bitmap into ShareImageTarget
 * along with the product and link; without an image, a plain-text chooser opens at once.
 */
package app.productdetail.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.shop.flow.ModelStore;
import app.shop.flow.ShareImageTarget;
import app.shop.flow.ShareLinkResponseListener;

import models.FeatureFlags;
import models.Product;

import theme.ThemeStrings;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.ActionTracker;
import com.belrito.base.util.NavigationHelper;
import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.realm.Realm;

public final class ProductShareListener implements View.OnClickListener {
    public final Theme8ProductDetailActivity activity;
    public final int mode;

    public ProductShareListener(final Theme8ProductDetailActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View obj) {
        // The mode is fixed at construction, so one class serves two buttons. For example, mode 0
        // shares, while mode 1 or any other value takes the default branch.
        switch (this.mode) {
            case 0: {
                final Product product = this.activity.product;
                final String imageUrl = product.getImageUrl();
                ActionTracker.getInstance();
                final NavigationHelper navigationHelper = NavigationHelper.getInstance();
                // The pending event object is filled in place and then saved, so its fields are
                // overwritten on every share click.
                final AnalyticsEvent pendingEvent = navigationHelper.pendingEvent;
                final String title = product.getTitle();
                final AnalyticsEvent.Action share = AnalyticsEvent.Action.SHARE;
                pendingEvent.action = share.toString();
                pendingEvent.category = AnalyticsEvent.ItemType.PRODUCT.toString();
                pendingEvent.label = title;
                // The value is cleared because the event object is reused, so a value left by an
                // earlier event would otherwise be saved with this share.
                pendingEvent.value = null;
                navigationHelper.saveEvent(pendingEvent);
                // Records the share URL built from the product id against the SHARE action name.
                NavigationHelper.getInstance().recordEvent(Utils.buildShareUrl(product.getId()), share.toString());
                final NavigationHelper tracker = NavigationHelper.getInstance();
                if (FeatureFlags.isFirebaseEnabled()) {
                    final Bundle bundle = new Bundle();
                    // content_type is added only when the product type is non-empty, while item_id
                    // is always sent.
                    if (!TextUtils.isEmpty(product.getProductType())) {
                        bundle.putString("content_type", product.getProductType());
                    }
                    bundle.putString("item_id", product.getId());
                    tracker.firebaseAnalytics.logEvent("share", bundle);
                }
                if (FeatureFlags.isAppsFlyerInviteEnabled()) {
                    // Sets the invite template id, read from the "appsflyer" integration settings,
                    // before the invite link generator is created.
                    AppsFlyerLib.getInstance().setAppInviteOneLink(FeatureFlags.getIntegrationValue("appsflyer", "templateId"));
                    final LinkGenerator generateInviteUrl = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    generateInviteUrl.addParameter("deep_link_value", product.getProductUrl());
                    generateInviteUrl.setChannel("mobile_share");
                    // Once the link is generated, the share continues in
                    // ShareLinkResponseListener, which gets the product and activity; nothing more
                    // happens here.
                    generateInviteUrl.generateLink(BelritoApplication.instance.getApplicationContext(), new ShareLinkResponseListener(product, this.activity));
                }
                else {
                    String url;
                    if (imageUrl != null) {
                        // The store config decides between the dedicated share URL and the product
                        // page URL.
                        if (ModelStore.getStoreConfig(Realm.getDefaultInstance()).useShareUrl()) {
                            url = product.getShareUrl();
                        }
                        else {
                            url = product.getProductUrl();
                        }
                        String shareUrl = url;
                        if (url == null) {
                            shareUrl = "";
                        }
                        // decode the shared image as ARGB_8888 and keep it in the disk cache
                        Glide.with(this.activity)
                                .asBitmap()
                                .load(imageUrl)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new ShareImageTarget(product, shareUrl, this.activity));
                        // Returning here skips the text-only share below; ShareImageTarget takes
                        // over once the bitmap is ready.
                        return;
                    }
                    // With no image URL, the same URL choice is repeated for a text-only share.
                    if (ModelStore.getStoreConfig(Realm.getDefaultInstance()).useShareUrl()) {
                        url = product.getShareUrl();
                    }
                    else {
                        url = product.getProductUrl();
                    }
                    String shareUrl = url;
                    // A null URL becomes an empty string, so the shared text never contains the
                    // word "null".
                    if (url == null) {
                        shareUrl = "";
                    }
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // Without a title, no text extra is put. With a title, the text is the title,
                    // a newline, then the URL; for example, "Red Shoes" followed by the link on
                    // the next line.
                    if (product.getTitle() != null) {
                        intent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                    }
                    intent.setType("text/plain");
                    // The chooser title comes from the theme's string resources.
                    this.activity.startActivity(Intent.createChooser(intent, BelritoApplication.instance.getResources().getString(ThemeStrings.preview_button_title_tap_to_share)));
                }
                break;
            }
            default: {
                // Passes the selected variant, quantity field, add-to-cart views, scroll view and
                // variant layout, tagged with the "product_detail_page" source.
                Utils.trackProductDetailView(this.activity, this.activity.selectedVariant, this.activity.product, this.activity.amountText, this.activity.addToCartRoot, this.activity.addToCartAnimation, this.activity.detailScroll, this.activity.variantLayout, "product_detail_page");
            }
        }
    }

}
