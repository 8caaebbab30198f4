/*
 * Exercises the catalog screens through the real main screen. startWith rewrites the store data to
 * turn on translation and integration services and then scans to the main screen. Helpers such as
 * openShirts, clickBlock and searchFirst drive menus, showcase blocks and searches. await polls
 * with real sleeps while idle advances simulated time, so answers from the local IntegrationServer
 * can arrive. Lists are measured and laid out by hand, because RecyclerView binds no rows without
 * a layout pass.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.*;
import com.belrito.base.fragment.filters.*;
import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8MainActivity;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.shop.R;
import app.shop.flow.ModelStore;
import filters.FilterResultEvent;
import integrations.IntegrationServer;
import io.realm.Realm;

/** Product lists, collections, search, showcases, pages, blogs and articles on the store data. */
@RunWith(RobolectricTestRunner.class)
public class CatalogContentTest {
    /**
     * Set at the start of each test that needs the main screen. page() and the block helpers read
     * from it.
     */
    Theme8MainActivity main;

    @After
    public void useTheStoreDataFile() {
        System.clearProperty("store.data");
    }

    /** Starts on a store that translates into the language through the services. */
    void startWith(String language, JSONObject integrations) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store-data.json")), "UTF-8"));
        // Turns translation on, sets the language and makes it the only entry in languages, and
        // attaches the integration addresses, such as a translate or search URL on the test
        // server.
        data.getJSONObject("app").put("translation", true).put("language", language).put("languages", new org.json.JSONArray().put(language))
                .put("integrations", integrations);
        File file = File.createTempFile("store-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        System.setProperty("store.data", file.getPath());
        // The device locale is made to match the store language. For example, de makes the app
        // start in German.
        RuntimeEnvironment.setQualifiers(language);
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
    }

    /** Idles until a service's answer has come. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with a 20 ms real sleep plus a 500 ms simulated idle each time,
        // which is about 4 s of wall time. If the condition never becomes true, it returns quietly
        // and the assertion that follows fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Opens Shirts from the menu; gives the list once it shows. */
    RecyclerView openShirts() throws InterruptedException {
        for (String row : new String[] {"Shop", "Shirts"}) {
            // The index is looked up again on every pass, because clicking Shop expands its group
            // and only then does Shirts appear as a row.
            int index = ScanActivityTest.menuTitles(main).indexOf(row);
            main.menuList.performItemClick(null, index, index);
            idle();
        }
        RecyclerView list = ((ProductListFragment) page()).getView().findViewById(R.id.productList);
        await(() -> list.getAdapter() != null);
        // A zero measure and a fixed 1000×2000 layout make the RecyclerView bind its visible rows.
        // Without this, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    String firstRow(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleText)).getText().toString();
    }

    /** Searches; gives the first row once the answer has come. */
    static Object searchFirst(String text) throws InterruptedException {
        // Builds the search screen directly rather than from the main screen.
        CommonSearchFilterActivity search = Robolectric.buildActivity(CommonSearchFilterActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.searchInput)).setText(text);
        search.findViewById(R.id.searchButton).performClick();
        ListView results = search.findViewById(R.id.resultList);
        // Waits for any first row. A No products found row also counts, so a failed search ends
        // the wait too.
        await(() -> results.getAdapter().getCount() > 0);
        return results.getAdapter().getItem(0);
    }

    @Test
    public void weglotTranslatesTheListAndSearchSpringSearches() throws Exception {
        // Starts the local test server and returns its base address, which the integrations point
        // to under /translate and /search.
        String server = IntegrationServer.start();
        startWith("de", new JSONObject().put("weglot", server + "/translate").put("searchSpring", server + "/search"));
        assertEquals("Klassisches T-Shirt", firstRow(openShirts()));
        assertEquals("Leinenhemd", ModelStore.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1002").getTitle());
        // The row comes from the search service's answer and is checked in English.
        assertEquals("Linen Shirt", searchFirst("linen"));
    }

    @Test
    public void weglotTranslatesBlocksPagesArticlesCollectionTitlesAndOptions() throws Exception {
        String server = IntegrationServer.start();
        startWith("de", new JSONObject().put("weglot", server + "/translate"));
        // The block's text fills only once its products are loaded and translated, so the test
        // waits for a non-empty text.
        await(() -> blockText("sc-all").length() > 0);
        assertEquals("Klassisches T-Shirt, Leinenhemd, Steinguttasse", blockText("sc-all"));
        clickBlock("About us");
        await(() -> page() instanceof CommonPageFragment);
        assertEquals("Über uns", ModelStore.getPage("gid://shopify/Page/4001").getTitle());

        RecyclerView list = openShirts();
        await(() -> listTitle().equals("Hemden"));
        assertEquals("Hemden", listTitle());
        // Clears the screens started earlier, so that the product screen started by the row click
        // is the next one read.
        shadowOf(main).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/1001", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
        // The first variant type's name, stored in Realm, must be translated as well.
        assertEquals("Größe", ModelStore.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1001").getVariantTypes().get(0).getName());

        // The blog screen is built on its own with only a blogId. Its article title is checked
        // both in the list and in the stored article.
        ListView articles = Robolectric.buildActivity(CommonBlogActivity.class, new Intent().putExtra("blogId", "gid://shopify/Blog/5001"))
                .setup().get().findViewById(R.id.articleList);
        await(() -> articles.getAdapter().getCount() > 0);
        assertEquals("Die Sommerkollektion", articles.getAdapter().getItem(0));
        assertEquals("Die Sommerkollektion", ModelStore.findArticle("gid://shopify/Article/5101").title);
    }

    @Test
    public void failedServicesLeaveTheListUntranslatedAndFindNothing() throws Exception {
        String server = IntegrationServer.start();
        // The search address uses a local port the test never opens, so the search service fails
        // and the list keeps its English titles.
        startWith("fr", new JSONObject().put("langShop", server + "/translate").put("boostSearch", "http://127.0.0.1:1/search"));
        assertEquals("Classic Tee", firstRow(openShirts()));
        assertEquals("No products found", searchFirst("linen"));
    }

    static void idle() {
        // Unlike ScanActivityTest.idle, this moves simulated time forward 500 ms, so delayed tasks
        // and retries also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The fragment that currently fills the main screen's container, cast by each caller to the
     * page type it expects.
     */
    Object page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the row of the home showcase page that shows the text. */
    void clickBlock(String text) {
        // Every child of the showcase block container is treated as a TextView and compared by its
        // full text.
        ViewGroup blocks = ((CommonShowcaseFragment) page()).getView().findViewById(R.id.showcaseBlocks);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            if (((TextView) blocks.getChildAt(i)).getText().toString().equals(text)) {
                blocks.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Fails with the text that was looked for when no block shows it.
        throw new AssertionError(text);
    }

    String blockText(String id) {
        // Blocks are found by their tag, such as sc-all, and their text lists the loaded product
        // titles joined by commas.
        return ((TextView) ((CommonShowcaseFragment) page()).getView().findViewWithTag(id)).getText().toString();
    }

    String listTitle() {
        return ((TextView) ((ProductListFragment) page()).getView().findViewById(R.id.titleText)).getText().toString();
    }

    /**
     * Lays out the current product list the same way as openShirts does, so its rows can be looked
     * up.
     */
    RecyclerView productRows() {
        RecyclerView list = ((ProductListFragment) page()).getView().findViewById(R.id.productList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void showcaseBlocksLoadTheirProductsAndOpenTheirActions() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        idle();
        assertEquals("Classic Tee, Linen Shirt, Stone Mug", blockText("sc-all"));
        // A block with no products shows a placeholder text instead of titles.
        assertEquals("No products yet", blockText("sc-soon"));

        clickBlock("Our picks");
        assertEquals(2, productRows().getAdapter().getItemCount());
        // Each block click replaces the page, so the back stack is popped to return to the
        // showcase before the next block is clicked.
        main.getSupportFragmentManager().popBackStackImmediate();

        clickBlock("Everything");
        assertEquals("All", listTitle());
        main.getSupportFragmentManager().popBackStackImmediate();

        clickBlock("About us");
        assertTrue(page() instanceof CommonPageFragment);
        assertEquals("About us", ModelStore.getPage("gid://shopify/Page/4001").getTitle());

        main.getSupportFragmentManager().popBackStackImmediate();
        clickBlock("Search");
        // The Search block starts the search screen and leaves the showcase page in place, so the
        // next block can be clicked without popping.
        assertEquals(CommonSearchFilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickBlock("News");
        // The News block shows its entries in an alert dialog, one entry per line.
        assertEquals("Summer sale: 20% off shirts this week.\nNew mugs: Stone mugs are back.",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        clickBlock("Scan a product");
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        // Starting the scan records the block id, so the scan result can be matched to this block
        // when it returns.
        assertEquals("sc-scan", CommonShowcaseFragment.pendingShowcaseId);
        // -1 is Activity.RESULT_OK. The scanned text then starts a search that has it as the
        // query.
        shadowOf(main).receiveResult(scan, -1, new Intent().putExtra("SCAN_RESULT", "mug"));
        assertEquals("mug", shadowOf(main).getNextStartedActivity().getStringExtra("query"));

        clickBlock("Journal");
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonBlogActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("Journal", blog.getStringExtra("blogName"));
    }

    @Test
    public void blogListsArticlesAndAnArticleOpensFromItsLink() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        CommonBlogActivity blog = Robolectric.buildActivity(CommonBlogActivity.class,
                new Intent().putExtra("blogId", "gid://shopify/Blog/5001").putExtra("blogName", "Journal")).setup().get();
        idle();
        ListView articles = blog.findViewById(R.id.articleList);
        assertEquals("The summer collection", articles.getAdapter().getItem(0));
        // Clicking an article shows a dialog at once. After idle, the dialog is gone and the
        // detail screen has been started.
        articles.performItemClick(null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(!ShadowAlertDialog.getLatestDialog().isShowing());
        Intent opened = shadowOf(blog).getNextStartedActivity();
        assertEquals("gid://shopify/Article/5101", opened.getStringExtra("articleId"));
        assertEquals("Ada Demo", ModelStore.findArticle("gid://shopify/Article/5101").author.name);

        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class, opened).setup().get();
        article.findViewById(R.id.openButton).performClick();
        // The detail screen's open button starts a view of the article's web address.
        assertEquals("https://belrito-demo.example.com/blogs/journal/summer-collection", shadowOf(article).getNextStartedActivity().getDataString());
    }

    @Test
    public void allProductsComePageByPageAndTheHeartAsksFirst() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        // Shows the collections page directly in the container, instead of reaching it through the
        // menu.
        main.showFragment(R.id.container, main, Utils.createFragment("collections", true, main, new Bundle()), null, (short) 1);
        idle();
        ((AllCollectionType3Fragment) page()).getView().findViewById(R.id.showAllButton).performClick();
        idle();
        RecyclerView rows = productRows();
        assertEquals(3, rows.getAdapter().getItemCount());
        // The heart of the third row, position 2, is tapped.
        View heart = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.favoriteView);
        heart.performClick();
        // -1 is AlertDialog.BUTTON_POSITIVE. Confirming the dialog is what saves the favorite.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        idle();
        assertTrue(ModelStore.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1003").isFavorite());
    }

    @Test
    public void aCategoryRowOpensItsCollectionsProducts() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        main.showFragment(R.id.container, main, Utils.createFragment("collections", true, main, new Bundle()), null, (short) 1);
        idle();
        ListView categories = ((AllCollectionType3Fragment) page()).getView().findViewById(R.id.categoryList);
        // Passes the row's bound view, so the click handler can read from it. Row 1 is the second
        // category.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
        idle();
        assertEquals("Mugs", listTitle());
        assertEquals(1, productRows().getAdapter().getItemCount());
    }

    @Test
    public void searchFindsProductsByTitleOrSaysNone() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        CommonSearchFilterActivity search = Robolectric.buildActivity(CommonSearchFilterActivity.class).setup().get();
        ListView results = search.findViewById(R.id.resultList);
        ((TextView) search.findViewById(R.id.searchInput)).setText("SHIRT");
        search.findViewById(R.id.searchButton).performClick();
        idle();
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Linen Shirt", results.getAdapter().getItem(0));
        assertNotNull(ModelStore.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1002"));
        ((TextView) search.findViewById(R.id.searchInput)).setText("lamp");
        search.findViewById(R.id.searchButton).performClick();
        idle();
        // When nothing matches, the list holds a single No products found row rather than being
        // empty.
        assertEquals("No products found", results.getAdapter().getItem(0));
        search.findViewById(R.id.backButton).performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * Subscribes on the default EventBus and keeps every FilterResultEvent in the order it was
     * posted, so a test can read what the filter screen sent.
     */
    public static class Results {
        final ArrayList<FilterResultEvent> sent = new ArrayList<>();

        @Subscribe
        public void on(FilterResultEvent event) {
            sent.add(event);
        }
    }

    /** Opens the filter screen of the kind and chooses the first value. */
    static IntegrationSearchFilterActivity chooseFirst(String filterType) {
        // The filter screen gets its kind and a list of two values in the intent.
        IntegrationSearchFilterActivity filter = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, new Intent()
                .putExtra("filterType", filterType).putStringArrayListExtra("items", new ArrayList<>(Arrays.asList("Belrito", "Acme")))).setup().get();
        RecyclerView values = filter.findViewById(R.id.recyclerView);
        // A layout pass so that row 0 exists to be clicked.
        values.measure(0, 0);
        values.layout(0, 0, 1000, 1000);
        values.findViewHolderForAdapterPosition(0).itemView.performClick();
        return filter;
    }

    @Test
    public void theFilterScreenSendsTheChosenValuesAndClearEmptiesThem() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        Results results = new Results();
        // Registered before the filter button is pressed, and unregistered again after idle so
        // that later tests do not fill it.
        EventBus.getDefault().register(results);
        IntegrationSearchFilterActivity filter = chooseFirst("vendor");
        ((TextView) filter.findViewById(R.id.searchInput)).setText("tee");
        filter.findViewById(R.id.filterButton).performClick();
        idle();
        EventBus.getDefault().unregister(results);
        assertEquals(Arrays.asList("Belrito"), results.sent.get(0).items);
        assertEquals("vendor", results.sent.get(0).filterType);
        // The text typed into the search box is sent as the q parameter.
        assertEquals("tee", filter.filterParams.get("q"));
        filter.findViewById(R.id.clearButton).performClick();
        // Clear empties the list fragment's selection.
        assertTrue(((FilterListTypeFragment) filter.getSupportFragmentManager().findFragmentById(R.id.filterContainer)).selectedItems.isEmpty());

        IntegrationSearchFilterActivity colors = chooseFirst("color");
        // A color filter uses a different fragment, and that fragment keeps its own selection set.
        FilterColorTypeFragment colorFilter = (FilterColorTypeFragment) colors.getSupportFragmentManager().findFragmentById(R.id.filterContainer);
        assertEquals(1, colorFilter.selectedColors.size());
        colors.findViewById(R.id.clearButton).performClick();
        assertTrue(colorFilter.selectedColors.isEmpty());
        // Both filter screens are removed from the bus, so that neither receives events in later
        // tests.
        EventBus.getDefault().unregister(filter);
        EventBus.getDefault().unregister(colors);
    }

    /** Opens the search screen from the home page's Search block and searches the text. */
    ActivityController<CommonSearchFilterActivity> searchFromHome(String text) {
        clickBlock("Search");
        // Builds the search screen from the intent that the Search block started, so any extras
        // the block set are kept.
        ActivityController<CommonSearchFilterActivity> search = Robolectric.buildActivity(CommonSearchFilterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ((TextView) search.get().findViewById(R.id.searchInput)).setText(text);
        search.get().findViewById(R.id.searchButton).performClick();
        return search;
    }

    @Test
    public void searchListsTheMatchesOfEveryPage() {
        main = ScanActivityTest.scanToMainScreen("DEMO-8");
        idle();
        // A t matches all three products, which shows that results from every page are listed.
        ListView results = searchFromHome("t").get().findViewById(R.id.resultList);
        idle();
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("Stone Mug", results.getAdapter().getItem(2));
    }

    @Test
    public void theFilterScreenNarrowsAnIntegrationSearch() throws Exception {
        String server = IntegrationServer.start();
        startWith("en", new JSONObject().put("searchSpring", server + "/search"));
        idle();
        ActivityController<CommonSearchFilterActivity> search = searchFromHome("t");
        ListView results = search.get().findViewById(R.id.resultList);
        // The first answer from the search service must list all three products before filtering.
        await(() -> results.getAdapter().getCount() == 3);
        search.get().findViewById(R.id.filterButton).performClick();
        ActivityController<IntegrationSearchFilterActivity> filter = Robolectric.buildActivity(IntegrationSearchFilterActivity.class,
                shadowOf(search.get()).getNextStartedActivityForResult().intent).setup();
        RecyclerView values = filter.get().findViewById(R.id.recyclerView);
        values.measure(0, 0);
        values.layout(0, 0, 1000, 1000);
        // Picks the second value, position 1. The filtered answer then leaves only the mug.
        values.findViewHolderForAdapterPosition(1).itemView.performClick();
        filter.get().findViewById(R.id.filterButton).performClick();
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("Stone Mug", results.getAdapter().getItem(0));
        assertTrue(filter.get().isFinishing());
        // Stops both screens' lifecycles once the test is over.
        filter.pause().stop();
        search.pause().stop().destroy();
    }
}
