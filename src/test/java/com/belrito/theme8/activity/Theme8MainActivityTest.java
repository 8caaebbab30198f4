/*
 * Tests the side menu, titles, drawer, buttons and chooser on the main screen. start optionally
 * rewrites the store data: it sets the languages, turns the listed feature flags on and adds one
 * extra store, Berlin. It then scans to the main screen. click finds a row by its visible title,
 * next names the screen that was started, and post sends an EventBus event and runs what is due.
 * The @After method clears the data setting and unregisters the main screen from the bus.
 */
package com.belrito.theme8.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.*;
import com.belrito.base.fragment.*;
import com.belrito.base.util.Utils;

import java.nio.file.*;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import actions.*;
import app.shop.R;
import app.shop.flow.ModelStore;
import app.shop.flow.ThreadUtils;
import events.*;
import io.realm.Realm;

/**
 * The main screen and the application instance, both kept by start, are what each test acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class Theme8MainActivityTest {
    Theme8MainActivity main;
    BelritoApplication app;

    @After
    public void leave() {
        System.clearProperty("store.data");
        // The main screen takes bus events. Unregistering it here stops an earlier test's screen
        // from handling events posted in the next test.
        EventBus.getDefault().unregister(main);
    }

    void start(String flags) throws Exception {
        start(flags, "[en,de]");
    }

    /**
     * With null flags nothing is rewritten and store.data stays cleared. An empty string still
     * writes the file, so the languages list still applies.
     */
    void start(String flags, String languages) throws Exception {
        if (flags != null) {
            var data = new JSONObject(Files.readString(Paths.get("stubs/store-data.json")));
            data.getJSONObject("app").put("languages", new JSONArray(languages));
            // Each comma-separated name is set to true under featureFlags. For example,
            // multiLanguage,multiCurrency turns on two flags.
            for (String flag : flags.split(",")) {
                data.getJSONObject("featureFlags").put(flag, true);
            }
            // Gives the first store code one other store, named Berlin, so the store chooser has a
            // row to pick.
            data.getJSONObject("preview").getJSONArray("storeCodes").getJSONObject(0)
                    .put("multiStore", new JSONObject("{stores:[{name:Berlin,storeUrl:'berlin.shop'}]}"));
            var file = Files.createTempFile("data", ".json");
            Files.writeString(file, data.toString());
            System.setProperty("store.data", file.toString());
        }
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        app = BelritoApplication.instance;
    }

    /**
     * Clicks the row whose title matches, then lets 400 ms of simulated time pass so any page
     * switch or expansion finishes.
     */
    void click(String title) {
        int row = ScanActivityTest.menuTitles(main).indexOf(title);
        main.menuList.performItemClick(null, row, row);
        idle(400);
    }

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    Object page() { return main.getSupportFragmentManager().findFragmentById(R.id.container); }

    Intent started() { return shadowOf(main).getNextStartedActivity(); }

    /**
     * Strips everything up to the last dot. A short name such as .activity.CommonBasketActivity
     * becomes CommonBasketActivity.
     */
    String next() { return started().getComponent().getShortClassName().replaceAll(".*\\.", ""); }

    /**
     * Five rounds, each advancing 100 ms and drawing the window into a 1×1 bitmap, give 500 ms of
     * drawn frames. This lets the drawer slide and the overlay change visibility before the
     * checks.
     */
    void frames() {
        for (int i = 0; i < 5; i++) {
            idle(100);
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    static void post(Object event) { EventBus.getDefault().post(event); idle(0); }

    String title() { return main.titleView.getText().toString(); }

    @Test
    public void eachMenuRowOpensItsPage() throws Exception {
        start(null);
        // The array holds pairs of a menu title and the screen it should start, which is why the
        // loop steps by 2.
        String[] rows = {"Rewards", "CommonLoyaltyActivity", "Basket", "CommonBasketActivity", "Search",
                "CommonSearchFilterActivity", "Contact us", "MessageScreenActivity", "My account", "CommonLoginActivity"};
        for (int i = 0; i < rows.length; i += 2) {
            click(rows[i]);
            assertEquals(rows[i + 1], next());
        }
        click("Website");
        assertEquals("https://belrito-demo.example.com", started().getDataString());
        click("My orders");
        // While logged out, My orders starts the login screen and tells it which menu row sent it.
        // The selection stays on the earlier Website row.
        var login = started();
        assertEquals("order", login.getStringExtra("from"));
        assertEquals("menu-orders", login.getStringExtra("menuId"));
        assertEquals("menu-web", main.menuAdapter.selectedId);

        click("Shop");
        // Clicking a group row opens it and clicking it again closes it. A child's selection key
        // joins the group id with the child id.
        assertTrue(main.menuAdapter.expandedGroups.contains("menu-shop"));
        click("Shirts");
        assertTrue(page() instanceof ProductListFragment);
        assertEquals("menu-shopmenu-shirts", main.menuAdapter.selectedChildKey);
        assertEquals("Shirts", title());
        click("Shop");
        assertFalse(main.menuAdapter.expandedGroups.contains("menu-shop"));
    }

    @Test
    public void loggedInRowsEventsAndLogout() throws Exception {
        start(null);
        app.loggedIn = true;
        // A MenuRequestEvent rebuilds the menu for the logged-in state, so the account and order
        // rows then open pages instead of the login screen.
        post(new MenuRequestEvent());
        click("My account");
        assertTrue(page() instanceof CommonEditProfileFragment);
        click("My orders");
        assertTrue(page() instanceof CommonOrderFragment);
        assertEquals("My orders", title());

        var unknown = new MenuItemIdEvent();
        unknown.id = "no-such-menu";
        // An event with an unknown menu id leaves the current page as it is.
        post(unknown);
        assertTrue(page() instanceof CommonOrderFragment);
        var selected = new MenuItemSelectedEvent();
        selected.item = ModelStore.findMenuItem(Realm.getDefaultInstance(), "menu-mugs");
        post(selected);
        assertEquals("menu-shopmenu-mugs", main.menuAdapter.selectedChildKey);
        // A refresh returns the container to the home showcase.
        post(new RefreshEvent());
        assertTrue(page() instanceof CommonShowcaseFragment);

        click("Log out");
        assertFalse(app.loggedIn);
        assertFalse(ScanActivityTest.menuTitles(main).contains("Log out"));
    }

    @Test
    public void titlesStackAndBackUnwindsThem() throws Exception {
        start(null);
        // Each pushed fragment with a title event adds a title level. Back then steps down the
        // levels until only the menu button and logo remain.
        main.showFragment(R.id.container, main, new BaseFragment(), null, (short) 1);
        var product = new TitleEvent();
        product.title = "Shirt";
        post(product);
        main.showFragment(R.id.container, main, new BaseFragment(), null, (short) 1);
        var size = new SubTitleEvent();
        size.title = "Sizes";
        post(size);
        assertEquals("Sizes", title());

        main.backButton.performClick();
        assertEquals("Shirt", title());
        assertTrue(main.backButton.isShown());
        main.backButton.performClick();
        assertTrue(main.menuButton.isShown());
        assertFalse(main.titleView.isShown());
        assertTrue(main.companyIcon.isShown());
        // With nothing left to go back to, back finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensWithItsOverlayAndCloses() throws Exception {
        start(null);
        // The overlay is the second child of the coordinator layout.
        View overlay = ((ViewGroup) main.findViewById(R.id.coordinaterLy)).getChildAt(1);
        main.menuButton.performClick();
        frames();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(overlay.isShown());
        assertTrue(ShadowLog.getLogsForTag("Navigation").stream().anyMatch(l -> l.msg.contains("MENU")));

        // With the drawer open, back closes it and does not finish the screen.
        main.onBackPressed();
        frames();
        assertFalse(overlay.isShown());
        assertFalse(main.isFinishing());
        // The drawer open and close events show and hide the overlay in the same way as the menu
        // button and back.
        post(new DrawerOpenEvent());
        frames();
        assertTrue(overlay.isShown());
        post(new DrawerCloseEvent());
        frames();
        assertFalse(overlay.isShown());
    }

    @Test
    public void cartChatAndLogo() throws Exception {
        start(null);
        main.cartButton.performClick();
        assertEquals("CommonBasketActivity", next());
        // The CartClickEvent opens the basket just as the cart button does.
        post(new CartClickEvent());
        assertEquals("CommonBasketActivity", next());
        main.chatButton.performClick();
        assertEquals("MessageScreenActivity", next());
        click("About us");
        // The logo returns to the home showcase and selects the home row, even from another page.
        main.companyImage.performClick();
        idle(0);
        assertTrue(page() instanceof CommonShowcaseFragment);
        assertEquals("menu-home", main.menuAdapter.selectedId);
    }

    void choose(String label) {
        // The currency text is the entry point for every choice: language, currency and store.
        main.findViewById(R.id.currencyTv).performClick();
        var intent = shadowOf(main).getNextStartedActivityForResult().intent;
        var chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, intent).setup().get();
        ListView rows = chooser.findViewById(R.id.languageList);
        // Looks the row up by its label in the chooser's adapter, then returns the chooser's own
        // result to the main screen.
        int row = ((ArrayAdapter<String>) rows.getAdapter()).getPosition(label);
        rows.performItemClick(null, row, row);
        shadowOf(main).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle(0);
    }

    @Test
    public void choicesRestartTheApp() throws Exception {
        start("multiLanguage,multiCurrency,multiStore");
        // With the multi-language and multi-currency flags on, the text joins the current language
        // and currency.
        assertEquals("English, USD | Change", ((TextView) main.findViewById(R.id.currencyTv)).getText().toString());
        choose("EUR");
        // Each choice restarts at the scan screen with the new setting.
        assertEquals("ScanActivity", next());
        assertEquals("EUR", app.getCurrency().code);
        choose("Deutsch");
        assertEquals("ScanActivity", next());
        assertEquals("de", Utils.getLocale().getLanguage());
        choose("Berlin");
        assertEquals("ScanActivity", next());
        // Choosing another store clears the stored menu and saves the store's URL.
        assertTrue(ModelStore.getMenuItems(Realm.getDefaultInstance()).isEmpty());
        assertEquals("berlin.shop", app.preferences.getString("multiStoreSelectedStore", ""));
    }

    @Test
    public void theDeviceLanguageChoosesTheShopLanguage() throws Exception {
        // A start chooses the language with the flags that the start before it stored.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        // A zh-TW device with the regional codes flag on and tw in the languages picks tw.
        start("regionalLanguageCodes", "[en,tw]");
        assertEquals("tw", ThreadUtils.getTargetLanguage());
        // Unregisters the first main screen so that only the one from the second start takes bus
        // events.
        EventBus.getDefault().unregister(main);
        RuntimeEnvironment.setQualifiers("pt-rBR");
        // A pt-BR device picks pt-BR from the list, without the regional codes flag.
        start("", "[en,pt-BR]");
        assertEquals("pt-BR", ThreadUtils.getTargetLanguage());
        // Clears the stored language, so that later tests do not start in pt-BR.
        ModelStore.setLanguage(null);
    }

    @Test
    public void managedCurrencyRefreshesThePricesBehindADialog() throws Exception {
        start("managedMultiCurrency");
        AccountTest.openMenu(main, "Shop");
        CartCheckoutTest.addFromItsScreen(main, "Shirts", "Linen Shirt", 1);
        choose("EUR");
        // A managed currency changes in place. The refresh dialog closes and the screen does not
        // restart.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        var basket = CartCheckoutTest.open(main, R.id.cart_button, CommonBasketActivity.class);
        idle(0);
        // The basket reads its row and total in the chosen currency after the refresh.
        assertEquals("Linen Shirt, Default Title: 1 × 45.08 EUR", CartCheckoutTest.row(basket.findViewById(R.id.basketList), 0));
        assertEquals("Total: 45.08 EUR", ((TextView) basket.findViewById(R.id.totalText)).getText().toString());
    }

    @Test
    public void menuRefreshExtrasAndDestroy() throws Exception {
        start(null);
        // A main screen started from a review opens the orders page, with that origin in its
        // arguments.
        var review = Robolectric.buildActivity(Theme8MainActivity.class, new Intent().putExtra("from", "review")).setup();
        EventBus.getDefault().unregister(main);
        main = review.get();
        app.loggedIn = true;
        // Marking the menu as updated makes the next resume rebuild it.
        app.menuUpdated = true;
        review.pause().resume();
        assertEquals(14, main.menuAdapter.items.size());
        app.loggedIn = false;
        review.pause().resume();
        assertEquals(14, main.menuAdapter.getCount());
        assertEquals("review", ((CommonOrderFragment) page()).requireArguments().getString("from"));
        assertEquals("My orders", title());

        app.cachedData.put("key", "value");
        // Destroying the screen empties the application's cached data.
        review.pause().stop().destroy();
        assertTrue(app.cachedData.isEmpty());
    }
}
