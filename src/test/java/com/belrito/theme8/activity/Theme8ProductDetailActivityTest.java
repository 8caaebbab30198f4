/*
 * Drives the theme 8 product detail activity under Robolectric with the main looper paused. Each
 * test can first rewrite the store data through data(), then reach the screen with open(): scan
 * into the DEMO-8 main screen, pick Shop, then a list, then a product row. It then checks views,
 * fields, started intents, the basket and EventBus effects. Because the looper only moves when
 * idled, the helpers idle it explicitly, and await() polls for work finished on background
 * threads. The main and detail fields, the store.data property and the default EventBus
 * registrations are shared by a test's steps and cleared in leave() after each test.
 */
package com.belrito.theme8.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ScanActivityTest;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import actions.QuickAddEvent;
import app.shop.R;
import app.shop.flow.ModelStore;
import appdata.RatingSummary;
import events.VariantSelectEvent;
import integrations.IntegrationServer;
import io.realm.Realm;
import models.Page;

/** The product detail screen, opened from a product row of the Shirts or Mugs list. */
@RunWith(RobolectricTestRunner.class)
public class Theme8ProductDetailActivityTest {
    /**
     * Kept so leave() can unregister the main screen from the shared EventBus.
     */
    Theme8MainActivity main;
    /**
     * The activity under test; text() and next() read from it, and a test that rebuilds or
     * navigates may reassign it.
     */
    Theme8ProductDetailActivity detail;

    @After
    public void leave() {
        // Without this, the next test would still get this test's edited copy of the data instead
        // of the unchanged file.
        System.clearProperty("store.data");
        // The default EventBus outlives each test, so activities left registered would still
        // receive events posted by later tests.
        EventBus.getDefault().unregister(main);
        EventBus.getDefault().unregister(detail);
    }

    /**
     * Advances the paused main looper by this much simulated time, running the tasks due within
     * it; idle(0) runs only what is due now.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A store data file with changes: path ("theme", "products/0"), key, value, ... */
    static void data(Object... changes) throws Exception {
        // Reads a fresh copy of the base file each call, so edits from earlier calls or tests
        // never pile up.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store-data.json")), "UTF-8"));
        // Changes come in triples of path, key and value; a count not divisible by three runs past
        // the array and throws.
        for (int i = 0; i < changes.length; i += 3) {
            Object at = data;
            for (String key : ((String) changes[i]).split("/")) {
                // Numeric segments index arrays and other segments name object keys, so
                // "products/2" is the third product and "featureFlags/integrations/sizechart"
                // walks three nested objects; a missing key makes get() throw, and the node it
                // ends on must be an object.
                at = at instanceof JSONArray ? ((JSONArray) at).get(Integer.parseInt(key)) : ((JSONObject) at).get(key);
            }
            ((JSONObject) at).put((String) changes[i + 1], changes[i + 2]);
        }
        // Tests call data() before open(), so the property already names this copy when the main
        // screen is built.
        File file = File.createTempFile("store-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        System.setProperty("store.data", file.getPath());
    }

    /** Opens the list of the Shop menu's list row, then the product's row. */
    public Theme8ProductDetailActivity open(String list, String title) {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        click("Shop");
        click(list);
        // Rows exist only after lay(); a row is clicked when its title matches, so with no match
        // nothing starts and start() fails on the missing intent.
        RecyclerView products = main.findViewById(R.id.productList);
        for (int i = 0; i < lay(products).getChildCount(); i++) {
            View row = products.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.titleText)).getText().toString())) {
                row.performClick();
            }
        }
        // Also stores the activity in detail, where the other helpers expect it.
        return detail = start(main, Theme8ProductDetailActivity.class);
    }

    /** Idles the main looper until the answer of a background thread (Volley, Glide) is in. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms of real time, about five seconds; if the condition never holds
        // it returns quietly and the caller's next assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs what the background thread posted back to the main looper during the sleep.
            idle(0);
        }
    }

    /**
     * Measuring with zero specs and laying out at 1000 by 2000 px makes the RecyclerView bind and
     * attach its rows; until then getChildCount() is 0, and only rows that fit in that area exist.
     */
    static RecyclerView lay(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    void click(String title) {
        // The row position is the title's index among the main screen's menu titles, passed as
        // both position and id.
        int row = ScanActivityTest.menuTitles(main).indexOf(title);
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, row, row);
        // 400 ms of simulated time lets delayed navigation after the click run.
        idle(400);
    }

    static <T extends Activity> T start(Activity from, Class<T> type) {
        // Consumes one queued intent from the starting activity, so calling start() twice needs
        // two started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup() runs create, start and resume; the 300 ms idle then runs work those steps
        // posted.
        idle(300);
        return activity;
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    Intent next() {
        // Removes and returns the oldest queued intent, or null once none remain; the empty while
        // loops below use this to drain earlier intents.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheProductOrFinishesWithoutIt() {
        open("Shirts", "Classic Tee");
        assertEquals("Classic Tee", text(R.id.product_name));
        assertEquals("Belrito", text(R.id.vendorTv));
        // The list price is struck through because the product is on sale.
        assertEquals("24.90 USD", text(R.id.price));
        assertTrue((detail.price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0xFFE91E63, detail.salePrice.getCurrentTextColor());
        assertEquals("19.90 USD", text(R.id.salePrice));
        assertEquals("Unit price 19.90 USD", text(R.id.unitPrice));
        // The instalment is the sale price over four: 19.90 / 4 = 4.975, shown as 4.98.
        assertEquals("or 4 payments of 4.98 USD", text(R.id.instalment_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.variant_quantity_layout).getVisibility());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.product_info_tabs)).getChildCount());
        // Built straight from an id with no matching product, the activity is expected to finish
        // during setup.
        Theme8ProductDetailActivity missing = Robolectric.buildActivity(Theme8ProductDetailActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/9")).setup().get();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void galleryPlayersAndFullscreenVideo() throws Exception {
        data("theme", "variantSelectorType", "DROPDOWN");
        open("Shirts", "Classic Tee");
        assertEquals(View.VISIBLE, detail.pageIndicator.getVisibility());
        // With the DROPDOWN selector, the first child of variantLayout holds one spinner per
        // option.
        ViewGroup spinners = (ViewGroup) detail.variantLayout.getChildAt(0);
        ((Spinner) spinners.getChildAt(0)).setSelection(2);
        ((Spinner) spinners.getChildAt(1)).setSelection(2);
        // Choosing the third value in both spinners selects variant 1102, moves the pager to image
        // 2 and hides the list price.
        idle(100);
        assertEquals("gid://shopify/ProductVariant/1102", detail.selectedVariant.getId());
        assertEquals(2, detail.imagePager.getCurrentItem());
        assertEquals(View.GONE, detail.price.getVisibility());
        detail.imagePager.setCurrentItem(1);
        // Page 1 has a player; play starts it and hides the page indicator.
        detail.imagePagerAdapter.pageViews.get(1).findViewById(R.id.play_button).performClick();
        idle(0);
        assertTrue(detail.imagePagerAdapter.players.get(1).playWhenReady);
        assertEquals(View.GONE, detail.pageIndicator.getVisibility());
        detail.imagePagerAdapter.pageViews.get(1).findViewById(R.id.video_player).performClick();
        idle(0);
        Intent video = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(VideoFullscreenActivity.class.getName(), video.getComponent().getClassName());
        // The fullscreen result carries the position in ms, and the page's player is expected to
        // seek to 4200.
        shadowOf(detail).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("media_position", 4200L));
        assertEquals(4200L, detail.imagePagerAdapter.players.get(1).getCurrentPosition());
        // Leaving the video page pauses its player and rewinds it to 0.
        detail.imagePager.setCurrentItem(0);
        assertFalse(detail.imagePagerAdapter.players.get(1).playWhenReady);
        assertEquals(0L, detail.imagePagerAdapter.players.get(1).getCurrentPosition());
    }

    @Test
    public void variantChoiceQuantityAndAddToCart() {
        open("Shirts", "Classic Tee");
        // Two plus clicks and one minus take the amount from 1 to 2, but with no variant chosen
        // the add does nothing.
        detail.findViewById(R.id.plus).performClick();
        detail.findViewById(R.id.plus).performClick();
        detail.findViewById(R.id.minus).performClick();
        detail.addToCartButton.performClick();
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        RecyclerView sizes = lay(detail.findViewById(R.id.variantInfoRv));
        ((ViewGroup) sizes.getChildAt(1)).getChildAt(0).performClick();
        assertNull(detail.selectedVariant);
        detail.variant.choose(1, "Black");
        assertEquals("gid://shopify/ProductVariant/1102", detail.selectedVariant.getId());
        assertEquals("5 in stock", text(R.id.variantQuantityTv));
        // The amount of 2 set earlier carries over to the basket entry.
        detail.addToCartButton.performClick();
        assertEquals(2, (int) BelritoApplication.instance.basketItems.get("gid://shopify/ProductVariant/1102"));
        assertEquals(View.VISIBLE, detail.addToCartAnimation.getVisibility());
        // Choosing the same value again clears it, so no variant stays selected.
        detail.variant.choose(1, "Black");
        assertNull(detail.selectedVariant);
        detail.findViewById(R.id.minus).performClick();
        detail.findViewById(R.id.minus).performClick();
        // Two minus clicks from 2 leave 1, so the amount never goes below 1.
        assertEquals("1", text(R.id.amount));
        // With no variant selected, the quick add puts one unit of variant 1101 in the basket.
        EventBus.getDefault().post(new QuickAddEvent());
        assertEquals(1, (int) BelritoApplication.instance.basketItems.get("gid://shopify/ProductVariant/1101"));
    }

    @Test
    public void soldOutVariantShowsTheBackInStockAlert() {
        open("Shirts", "Classic Tee");
        // In the default selector, each option has its own row with a variantInfoRv; the third
        // value of option 1 with the first of option 2 gives a sold-out variant.
        ViewGroup rows = (ViewGroup) detail.variantLayout.getChildAt(0);
        ((ViewGroup) lay(rows.getChildAt(1).findViewById(R.id.variantInfoRv)).getChildAt(2)).getChildAt(0).performClick();
        ((ViewGroup) lay(rows.getChildAt(2).findViewById(R.id.variantInfoRv)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("NOTIFY ME", text(R.id.addtoCart));
        // For a sold-out variant the button shows an alert instead of adding to the basket.
        detail.addToCartButton.performClick();
        assertEquals(detail.getString(R.string.product_detail_alert_message_inform_me),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
    }

    @Test
    public void singleVariantWithoutReviewsHidesTheSelectorAndSizeChart() {
        open("Shirts", "Linen Shirt");
        assertEquals(View.GONE, detail.variantLayout.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sizeChartLy).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_variant_stock_layout).getVisibility());
        assertEquals(View.GONE, detail.customizeLayout.getVisibility());
        // A single-variant product adds its only variant without any choice.
        detail.addToCartButton.performClick();
        assertEquals(1, (int) BelritoApplication.instance.basketItems.get("gid://shopify/ProductVariant/1201"));
        // Without reviews, the rating row opens the create-review screen for this product.
        detail.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        Intent create = next();
        assertEquals(CommonCreateReviewListActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(detail.productId, create.getStringExtra("productId"));
    }

    @Test
    public void customisableMugWithoutChartRecommendationsOrImage() throws Exception {
        // An empty images array on the third product tests the detail screen with no image.
        data("products/2", "images", new JSONArray());
        open("Mugs", "Stone Mug");
        assertEquals(View.GONE, detail.findViewById(R.id.sizeChartLy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.recommendedLy).getVisibility());
        assertEquals(View.VISIBLE, detail.customizeLayout.getVisibility());
        while (next() != null) {
        }
        // Customizing needs a chosen variant; until the VariantSelectEvent below, nothing is
        // started.
        detail.customizeLayout.performClick();
        assertNull(next());
        EventBus.getDefault().post(new VariantSelectEvent(detail.product.getVariants().get(0)));
        detail.customizeLayout.performClick();
        Intent customize = next();
        assertEquals(CustomizeProductDetailActivity.class.getName(), customize.getComponent().getClassName());
        assertEquals("1003", customize.getStringExtra("productId"));
        assertEquals("1301", customize.getStringExtra("chooseVariant"));
        detail.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the text intent is wrapped inside it as EXTRA_INTENT.
        Intent text = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Stone Mug\nhttps://belrito-demo.myshopify.com/products/stone-mug", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sizeChartRecommendedAndRecentlyViewed() {
        open("Shirts", "Classic Tee");
        assertEquals("Shirt sizes", text(R.id.sizeChartTv));
        detail.findViewById(R.id.sizeChartLy).performClick();
        assertEquals("file:///android_asset/placeholder.png", next().getDataString());
        // Linen Shirt comes first among the related products.
        assertEquals("Linen Shirt", detail.relatedProductsAdapter.products.get(0).getTitle());
        // On the first product opened, the recently viewed section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.recentlyViewedLy).getVisibility());
        // Opening Linen Shirt from the related list puts Classic Tee in its recently viewed list
        // and Linen Shirt at the head of the app's list.
        lay(detail.relatedProductsRecycler).getChildAt(0).performClick();
        Theme8ProductDetailActivity linen = start(detail, Theme8ProductDetailActivity.class);
        RecyclerView recent = linen.findViewById(R.id.recentlyViewedRecycler);
        assertEquals("Classic Tee", ((RecommendedProductsAdapter) recent.getAdapter()).products.get(0).getTitle());
        assertEquals(linen.product, BelritoApplication.instance.getRecentlyViewedProducts().get(0));
    }

    @Test
    public void favouriteReviewsImageShareAndToolbar() throws Exception {
        open("Shirts", "Classic Tee");
        detail.favoriteView.performClick();
        // The favourite flag is stored in Realm, so it is read back there rather than from the
        // view.
        assertTrue(ModelStore.findProduct(Realm.getDefaultInstance(), detail.productId).isFavorite());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.topRatingBarLinearLayoutRB).getVisibility());
        assertEquals(4.5f, ((android.widget.RatingBar) detail.findViewById(R.id.topRatingBar)).getRating(), 0.01);
        assertEquals("(2)", text(R.id.top_comment_number));
        detail.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        Intent reviews = next();
        assertEquals(CommonReviewListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(2L, (long) ((RatingSummary) reviews.getSerializableExtra("rating_summary")).totalReviews);
        while (next() != null) {
        }
        detail.findViewById(R.id.share).performClick();
        // The image share waits for an image loaded off the main thread, so its chooser only
        // appears after await().
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent image = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals("Classic Tee\nhttps://belrito-demo.myshopify.com/products/classic-tee", image.getStringExtra(Intent.EXTRA_TEXT));
        detail.detailScroll.scrollTo(0, 100);
        // scrollTo() alone does not run the tree's scroll listeners here; this call fires them,
        // and the toolbar background should then no longer be fully transparent.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(detail.detailScroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(detail.toolbarAlphaView.getAlpha() != 0f);
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void inviteShareFeedbackKiwiChartAndResumeEvents() throws Exception {
        // Points the Kiwi size chart at the local integration server's /size path.
        String kiwi = IntegrationServer.start() + "/size";
        data("app", "chatEnabled", true, "featureFlags", "appsFlyerInvite", true, "featureFlags", "kiwiSizing", true,
                "featureFlags/integrations/sizechart", "kiwiUrl", kiwi);
        // Clears earlier output so the log checks below see only what opening this product wrote.
        ShadowLog.clear();
        open("Shirts", "Classic Tee");
        for (String tag : new String[] {"FacebookEvents", "Klaviyo", "ProductTracking", "AppsFlyer", "FirebaseAnalytics"}) {
            assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
        }
        detail.findViewById(R.id.share).performClick();
        idle(0);
        Intent chooser = next();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // With the invite flag on, the shared link is an AppsFlyer invite link carrying
        // deep_link_value rather than the store URL.
        assertTrue(shared, shared.startsWith("Classic Tee\nhttps://app.onelink.me") && shared.contains("deep_link_value="));
        detail.findViewById(R.id.feedback).performClick();
        Intent login = next();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        // Feedback with chat enabled goes to login, tagged with the productDetail type.
        assertEquals("productDetail", login.getStringExtra("type"));
        // The size chart row only gets its click listener once the Kiwi server has answered.
        await(() -> detail.findViewById(R.id.sizeChartLy).hasOnClickListeners());
        detail.findViewById(R.id.sizeChartLy).performClick();
        // The chart URL adds the shop domain and a collections parameter to the server address.
        assertTrue(next().getDataString().startsWith(kiwi + "?shop=belrito-demo.myshopify.com&collections="));
    }

    @Test
    public void pageTabsFetchMissingPagesAndTabArticles() throws Exception {
        data("theme", "pageTabs", true, "theme", "productTabs", new JSONObject("{tabs: [{type: PAGEID, content: {pageId: '4001'}},"
                        + " {type: PAGEREF_METAFIELD, content: {namespace: custom, key: page}}]}"),
                "products/0", "tags", new JSONArray("['cotton', 'care__tab:5102']"),
                "products/0", "metafields", new JSONArray("[{namespace: custom, key: page, value: 'gid://shopify/Page/4001'}]"));
        open("Shirts", "Classic Tee");
        // Unregistered before rebuilding, so only the new activity keeps receiving events.
        EventBus.getDefault().unregister(detail);
        // With every Page deleted from Realm, the rebuilt activity has to fetch the pages its tabs
        // need.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(Page.class));
        detail = Robolectric.buildActivity(Theme8ProductDetailActivity.class, detail.getIntent()).setup().get();
        idle(300);
        ViewGroup tabs = detail.findViewById(R.id.product_info_tabs);
        // Three tabs, by page id, by metafield and by the care__tab tag, give seven children, with
        // titles at positions 1, 3 and 5; the first two both resolve to page 4001.
        assertEquals(7, tabs.getChildCount());
        assertEquals("About us", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("About us", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertEquals("Caring for stoneware", ((TextView) tabs.getChildAt(5)).getText().toString());
    }
}
