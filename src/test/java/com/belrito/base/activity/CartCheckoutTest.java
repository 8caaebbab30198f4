/*
 * Drives the shop app's basket, checkout, pick-up, order note, file upload and call flows end to
 * end under Robolectric by clicking real views and reading what the shadows record. openBasket
 * builds a basket through addFromItsScreen, and open clicks a button, checks the class the started
 * Intent names and builds that screen from the same Intent. The later and started helpers drain
 * the main looper so posted and delayed work runs before each assertion. The tests read and change
 * shared state on the application instance, such as the current checkout and the basket items.
 * nativeCheckout points the store.data property at a changed copy of the stub data, and clearData
 * removes that property after every test.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.ScanActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme8.activity.Theme8MainActivity;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;
import com.shopify.buy3.*;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import app.shop.R;
import app.shop.callback.LineItemUpdateAction;
import app.shop.flow.*;
import app.shop.model.Cart;
import io.realm.Realm;

/** The basket, checkout, the shop's web pages, pick-up, note, upload, back in stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CartCheckoutTest {
    static final String V = "gid://shopify/ProductVariant/", TEE = V + 1101, SHIRT = V + 1201,
            SHOP = "https://belrito-demo.myshopify.com", PAGE = SHOP + "/checkouts/1";

    /**
     * Runs after every test, pass or fail, so a store.data path set by one test never reaches the
     * next.
     */
    @After
    public void clearData() {
        System.clearProperty("store.data");
    }

    /**
     * One shirt is enough for tests that only need a basket that is not empty.
     */
    static CommonBasketActivity openBasket() {
        return openBasket(1);
    }

    /** Adds the Linen Shirt (that many) and a Sand Stone Mug from their product screens, then opens the basket. */
    static CommonBasketActivity openBasket(int shirts) {
        Theme8MainActivity main = ScanActivityTest.scanToMainScreen("DEMO-8");
        AccountTest.openMenu(main, "Shop");
        addFromItsScreen(main, "Shirts", "Linen Shirt", shirts);
        addFromItsScreen(main, "Mugs", "Stone Mug", 1);
        // The idle lets work the new basket posted run before callers read its rows or its alert.
        CommonBasketActivity basket = open(main, R.id.cart_button, CommonBasketActivity.class);
        idle();
        return basket;
    }

    /** Opens the product from its list, picks the first value of its first option and adds that many. */
    public static void addFromItsScreen(Theme8MainActivity main, String list, String title, int quantity) {
        AccountTest.openMenu(main, list);
        // A RecyclerView that was never laid out has no children, so the loop below would find
        // nothing without laidOut.
        RecyclerView products = laidOut(main.findViewById(R.id.productList));
        // Only rows that fit in the 1000×2000 layout are searched, and every row whose title
        // matches is clicked, because the loop does not stop at the first one.
        for (int i = 0; i < products.getChildCount(); i++) {
            if (title.equals(((TextView) products.getChildAt(i).findViewById(R.id.titleText)).getText().toString())) {
                products.getChildAt(i).performClick();
            }
        }
        Theme8ProductDetailActivity detail = AccountTest.openStarted(main, Theme8ProductDetailActivity.class);
        // Advances the clock 300 ms so delayed work on the product screen runs before its variant
        // list is read.
        later(300);
        ((ViewGroup) laidOut(detail.findViewById(R.id.variantInfoRv)).getChildAt(0)).getChildAt(0).performClick();
        // The quantity starts at one, so plus is pressed quantity − 1 times: 4 shirts means 3
        // presses, and 0 or 1 means none.
        for (int i = 1; i < quantity; i++) {
            detail.findViewById(R.id.plus).performClick();
        }
        detail.addToCartButton.performClick();
        // The product screen is never destroyed, so it is unregistered to keep it from receiving
        // events posted later in the test.
        EventBus.getDefault().unregister(detail);
    }

    /**
     * measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 for both axes, and the fixed layout
     * then gives the list real bounds so rows are created and bound.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static BelritoApplication app() {
        return BelritoApplication.instance;
    }

    /**
     * started consumes the next started Intent, so a click that starts nothing fails here on a
     * null Intent rather than later; setup() then drives the new screen through create, start and
     * resume.
     */
    public static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The proxy answers every WebResourceRequest method with the parsed Uri, so the client must
     * call only getUrl. The return value is the client's own answer, where true means it handled
     * the URL and the WebView does not load it.
     */
    static boolean go(WebViewClient client, WebView web, String url) {
        return client.shouldOverrideUrlLoading(web, (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(web.getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url)));
    }

    /** The Alipay app link opens the app, and not again while the Alipay page is open. */
    static void alipay(Activity screen, WebViewClient client, WebView web, Runnable openAlipayPage) {
        String link = "alipays://platformapi/startApp?appId=20000067";
        assertTrue(go(client, web, link));
        assertEquals(link, started(screen).getDataString());
        openAlipayPage.run();
        assertTrue(go(client, web, link));
        Intent next = started(screen);
        assertTrue(next == null || !link.equals(next.getDataString()));
        later(5000);
    }

    /**
     * This includes the javascript: URLs the client runs through loadUrl, which is how the scroll
     * script is detected below.
     */
    static String last(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Advances the main looper's clock and runs every task posted with a delay up to that time.
     */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * idle runs first so activities started from posted runnables are recorded. Each call consumes
     * one Intent, so repeated calls return successive ones and then null.
     */
    static Intent started(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * After two seconds the checkout must be cleared and the basket emptied. The dialog's positive
     * button must start a screen with from = "review" and finish the calling screen.
     */
    static void thankYouOpensMain(Activity screen) {
        later(2000);
        assertNull(app().checkout);
        assertTrue(app().getBasketItems().isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("review", started(screen).getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }

    /**
     * The position must be bound on screen, or findViewHolderForAdapterPosition returns null and
     * this throws.
     */
    public static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleText)).getText().toString();
    }

    @Test
    public void theBasketGoesThroughTheCheckout() {
        // Four shirts at 49.00 plus one mug at 14.00 gives 196 + 14 = 210.00. The stock alert
        // reports 3 left, and with four shirts in the basket, checkout ends in the generic error
        // alert.
        CommonBasketActivity basket = openBasket(4);
        RecyclerView list = basket.findViewById(R.id.basketList);
        assertEquals("Linen Shirt, Default Title: 4 × 49.00 USD", row(list, 0));
        assertEquals("Stone Mug, Sand: 1 × 14.00 USD", row(list, 1));
        assertEquals("Total: 210.00 USD", ((TextView) basket.findViewById(R.id.totalText)).getText().toString());
        assertEquals("Only 3 left in stock", AccountTest.alertMessage());
        basket.findViewById(R.id.checkoutButton).performClick();
        assertEquals("An error has occurred. Please try again.", AccountTest.alertMessage());

        // One minus on the shirt gives 3 × 49.00 = 147.00. A minus on the mug at quantity 1
        // removes its line, so only SHIRT stays.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.minusButton).performClick();
        idle();
        assertEquals("Linen Shirt, Default Title: 3 × 49.00 USD", row(list, 0));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.minusButton).performClick();
        idle();
        assertEquals(List.of(SHIRT), new ArrayList<>(app().getBasketItems().keySet()));
        assertEquals("Total: 147.00 USD", ((TextView) basket.findViewById(R.id.totalText)).getText().toString());
        // itemCount counts units, not lines: one line of three shirts gives 3.
        assertEquals(3, Realm.getDefaultInstance().where(Cart.class).findFirst().itemCount);

        // Once the mug row is gone, position 1 holds the row with the back button.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.backButton).performClick();
        assertTrue(basket.isFinishing());
    }

    @Test
    public void lineItemUpdatesAndCarts() {
        List<Object> answers = new ArrayList<>();
        // Three mutations: a replace on a checkout id the stub does not know, a create asking for
        // 99 tees, and a create with no lines.
        Storefront.MutationQuery unknown = Storefront.mutation(m -> m.checkoutLineItemsReplace("gid://shopify/Checkout/0", Map.of(TEE, 1)));
        Storefront.MutationQuery tooMany = Storefront.mutation(m -> m.checkoutCreate(Map.of(TEE, 99)));
        Storefront.MutationQuery empty = Storefront.mutation(m -> m.checkoutCreate(Map.of()));
        GraphClient graph = new GraphClient("");
        // The answers list relies on the callbacks running in enqueue order during the idle below.
        // The third call passes its arguments in a different order.
        graph.mutateGraph(unknown).enqueue(new LineItemUpdateAction((s, r) -> answers.add(r[0]), unknown, 0));
        graph.mutateGraph(tooMany).enqueue(new LineItemUpdateAction((s, r) -> answers.add(r[0]), tooMany, 0));
        app().hasCartItems = true;
        graph.mutateGraph(empty).enqueue(new LineItemUpdateAction(empty, (s, r) -> answers.add(s), 2));
        idle();

        assertEquals(Boolean.TRUE, ((Map<?, ?>) answers.get(0)).get("error"));
        assertEquals(Map.of("error", false, "message", "Only 12 left in stock"), answers.get(1));
        // The empty create reports true to its callback and clears hasCartItems, which was set
        // just before it was enqueued.
        assertEquals(Boolean.TRUE, answers.get(2));
        assertFalse(app().hasCartItems);

        Cart own = new Cart("c1", 1), answered = new Cart("c2", 4);
        // onResult(false) hands back the cart it was built with, while onResult(true, answered)
        // hands back the answered cart and stores it, so it becomes the first Cart in Realm.
        new ResultDispatcher((s, r) -> answers.add(r[0]), own).onResult(false);
        new ResultDispatcher((s, r) -> answers.add(r[0]), own).onResult(true, answered);
        idle();
        assertEquals(List.of(own, answered), answers.subList(3, 5));
        assertSame(answered, Realm.getDefaultInstance().where(Cart.class).findFirst());
    }

    @Test
    public void theWebCheckout() {
        // Opening the web checkout loads the checkout's webUrl.
        CommonWebCheckoutActivity checkout = open(openBasket(), R.id.checkoutButton, CommonWebCheckoutActivity.class);
        WebView web = checkout.webView;
        assertEquals(app().checkout.get("webUrl"), last(web));
        CheckoutWebViewClient client = (CheckoutWebViewClient) shadowOf(web).getWebViewClient();

        // The progress bar shows while a page loads, and a finished checkout page loads a script
        // that scrolls to the contact section.
        client.onPageStarted(web, PAGE, null);
        assertEquals(View.VISIBLE, client.progressBar.getVisibility());
        client.onPageFinished(web, PAGE);
        assertEquals(View.GONE, client.progressBar.getVisibility());
        String scroll = last(web);
        assertTrue(scroll.contains("ClassName('section--contact-information')"));
        Storefront.Checkout before = app().checkout;
        // Finishing the shipping step replaces app().checkout with a new object without loading
        // any URL, so the blank page stays the last one loaded. The payment step runs the same
        // scroll script again.
        web.loadUrl("about:blank");
        client.onPageFinished(web, SHOP + "/checkouts/1?step=shipping");
        idle();
        assertEquals("about:blank", last(web));
        assertNotSame(before, app().checkout);
        client.onPageFinished(web, SHOP + "/checkouts/1?step=payment_method");
        assertEquals(scroll, last(web));

        alipay(checkout, client, web, () -> client.onPageFinished(web, "https://mclient.alipay.com/pay"));
        // The opened flag is false again once the helper's five seconds have passed.
        assertFalse(client.alipayOpened);
        // Two history entries let both back and forward reach the WebView.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(SHOP + "/checkouts/1?step=2");
        checkout.findViewById(R.id.backButton).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        checkout.findViewById(R.id.forwardButton).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());

        // A product link opens that product's screen. The same link a second time returns false,
        // leaving the WebView to load it.
        assertTrue(go(client, web, SHOP + "/products/classic-tee"));
        idle();
        Theme8ProductDetailActivity product = AccountTest.openStarted(checkout, Theme8ProductDetailActivity.class);
        EventBus.getDefault().unregister(product);
        assertEquals("Classic Tee", ((TextView) product.findViewById(R.id.product_name)).getText().toString());
        assertFalse(go(client, web, SHOP + "/products/classic-tee"));
        // Account login links open the app's login screen, and tel: links start an activity with
        // the link as data.
        assertTrue(go(client, web, SHOP + "/account/login"));
        assertEquals(CommonLoginActivity.class.getName(), started(checkout).getComponent().getClassName());
        assertTrue(go(client, web, "tel:123"));
        assertEquals("tel:123", started(checkout).getDataString());

        client.onPageFinished(web, SHOP + "/checkouts/1/thank_you");
        thankYouOpensMain(checkout);
    }

    @Test
    public void nativeCheckout() throws Exception {
        // The replace needs the exact text with one space after the colon. If the stub is
        // formatted differently, nothing changes and open fails on the screen class.
        String data = Files.readString(Paths.get("stubs/store-data.json")).replace("\"nativeCheckout\": false", "\"nativeCheckout\": true");
        System.setProperty("store.data", Files.writeString(File.createTempFile("store", ".json").toPath(), data).toString());
        CommonCheckoutActivity checkout = open(openBasket(), R.id.checkoutButton, CommonCheckoutActivity.class);
        WebView web = checkout.findViewById(R.id.webView);

        // The native checkout's WebView handles the thank-you page the same way the web checkout
        // does.
        shadowOf(web).getWebViewClient().onPageFinished(web, SHOP + "/checkouts/1/thank_you");
        thankYouOpensMain(checkout);
    }

    @Test
    public void pickUpAndTheCartPage() {
        CommonBasketActivity basket = openBasket();
        CommonOrderNoteActivity note = open(basket, R.id.noteButton, CommonOrderNoteActivity.class);
        // The back button finishes the note screen.
        note.findViewById(R.id.backButton).performClick();
        assertTrue(note.isFinishing());
        CommonPickUpActivity page = open(basket, R.id.pickUpButton, CommonPickUpActivity.class);
        WebView web = page.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Here the payment page is detected when it starts, not when it finishes as in the web
        // checkout.
        alipay(page, client, web, () -> client.onPageStarted(web, "https://mclient.alipay.com/pay", null));
        page.findViewById(R.id.pickUpButton).performClick();
        // The pick-up button runs a querySelector script in the page.
        assertTrue(last(web).startsWith("javascript:document.querySelector("));
        // When the cart page starts, the pick-up screen finishes.
        client.onPageStarted(web, SHOP + "/cart", null);
        assertTrue(page.isFinishing());

        // Collection links open the app's collection screen with the collection id as an extra,
        // and blog article links open the article screen.
        assertTrue(go(client, web, SHOP + "/collections/shirts"));
        assertEquals("gid://shopify/Collection/2001", started(page).getStringExtra("collectionId"));
        assertTrue(go(client, web, SHOP + "/blogs/journal/mug-care"));
        assertEquals(BlogArticleDetailActivity.class.getName(), started(page).getComponent().getClassName());

        client.onPageStarted(web, SHOP + "/checkouts/1/thank_you", null);
        thankYouOpensMain(page);
    }

    @Test
    public void aFileFieldGetsTheChosenFile() {
        CommonWebCheckoutActivity checkout = open(openBasket(), R.id.checkoutButton, CommonWebCheckoutActivity.class);
        WebChromeClient chrome = shadowOf(checkout.webView).getWebChromeClient();
        List<Object> answers = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            // Only createIntent matters here; the chooser Intent it returns is started for a
            // result.
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };

        // A second request answers the first callback with null, so the first entry reads "first
        // null". The chosen Uri from request code 100 then reaches the second callback as its only
        // element.
        chrome.onShowFileChooser(checkout.webView, v -> answers.add("first " + v), params);
        chrome.onShowFileChooser(checkout.webView, v -> answers.add(v[0]), params);
        ShadowActivity.IntentForResult chooser = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Uri file = Uri.parse("content://f/1");
        shadowOf(checkout).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));

        assertEquals(List.of("first null", file), answers);
    }

    @Test
    public void backInStockAlertAndCallPermission() {
        Theme8MainActivity main = ScanActivityTest.scanToMainScreen("DEMO-8");
        // Running the task directly shows the "NOTIFY ME" alert without waiting for anything to
        // schedule it.
        new AlertOrPermissionTask(main).run();
        assertEquals("NOTIFY ME", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        AccountTest.openMenu(main, "Contact us");
        MessageScreenActivity contact = AccountTest.openStarted(main, MessageScreenActivity.class);
        contact.findViewById(R.id.callButton).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("+15550199", shadowOf(call).getMessage().toString());
        // Confirming the call dismisses the dialog within 500 ms and asks for CALL_PHONE. Only a
        // granted answer starts the ACTION_CALL Intent for the number.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        later(500);
        assertFalse(call.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(contact).getLastRequestedPermission();
        assertEquals("android.permission.CALL_PHONE", asked.requestedPermissions[0]);
        contact.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+15550199#Intent;action=android.intent.action.CALL;end", started(contact).toUri(0));
    }
}
