/*
 * Runs the shop's data loads and brings their answers back to the main thread. Backend and
 * Storefront answers come back through client callbacks, and results meant for the UI are wrapped
 * in a TaskRunnable or another Runnable and passed to post, which queues them on the context's
 * main looper. Storefront queries are built with the app's query context and enqueued through
 * call; paged loads pass a cursor and PAGE_SIZE and hand the answer to an action class. Products
 * are converted by toProduct and stored through ModelStore before any listener hears of them. One
 * instance keeps onLoaded between loadInitialData and handleInitialData.
 */
package app.shop.callback;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.google.gson.Gson;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.handlers.TaskRunnable;
import app.shop.flow.BooleanCallback;
import app.shop.flow.DataLoadedListener;
import app.shop.flow.ModelStore;
import app.shop.flow.PageStore;
import app.shop.flow.PageUpdateCallback;
import app.shop.flow.ThreadUtils;
import app.shop.translation.ChangeItem;
import graph.Result;
import kotlin.Unit;
import model.SearchQuery;
import flow.ShopFlowCallback;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AppApi;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import listeners.ProductListListener;
import models.Page;
import models.Product;
import model.VariantInfo;
import model.VariantOption;
import model.VariantType;
import query.RealQueryCall;

/**
 * Loads the shop's data: the initial data from the backend; collections, products, searches, pages
 * and blogs from the Storefront; searches from the store's search service.
 */
public class ShopRequest {
    /** Products per Storefront page. */
    public static final int PAGE_SIZE = 2;
    /**
     * Its main looper is where post queues every task, so the UI-facing callbacks below all run on
     * the main thread.
     */
    public final Context context;
    /**
     * Holds the continuation between loadInitialData and handleInitialData; as a single field, it
     * is always the one passed most recently that runs.
     */
    private Runnable onLoaded;

    public ShopRequest(Context context) {
        this.context = context;
    }

    /**
     * Loads the initial data; TaskRunnable kind 2 picks the language on the main thread and hands
     * it to handleInitialData, which stores it and then runs onLoaded.
     */
    public void loadInitialData(Runnable onLoaded) {
        // Stored before the request starts, so the answer can never arrive before onLoaded is set.
        this.onLoaded = onLoaded;
        new AppApi(BelritoApplication.instance.apiClient).getInitialDataAsync(new ApiCallback<InitialDataConfigDto>() {
            @Override
            public void onSuccess(InitialDataConfigDto data, int statusCode, Map<String, List<String>> headers) {
                // The language codes and categories are copied into new lists for TaskRunnable
                // kind 2, with the language codes wrapped in a one-element Object array.
                post(new TaskRunnable(ShopRequest.this, true, new Object[] {new ArrayList<>(data.getLanguageCodes())}, new ArrayList<Object>(data.getCategories()), data));
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                // A failure posts the same task type with false and no lists or data; if that
                // reaches handleInitialData, the null data returns before onLoaded runs.
                post(new TaskRunnable(ShopRequest.this, false, null, null, null));
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    /** Stores the initial data and the categories, then goes on; without data the load stops here. */
    @SuppressWarnings("unchecked")
    public void handleInitialData(List<?> categories, InitialDataConfigDto data) {
        if (data == null) {
            return;
        }
        // Saved before the categories are set and before onLoaded runs, so code started by
        // onLoaded finds the stored data.
        ModelStore.saveInitialData(Realm.getDefaultInstance(), data);
        // The categories arrive as List<?>; the cast is unchecked, so a wrong element type would
        // only fail later, where an element is read as CategoryDto.
        BelritoApplication.instance.categories = new ArrayList<>((List<CategoryDto>) categories);
        onLoaded.run();
    }

    /**
     * Loads a collection's products from the Storefront into the store; TaskRunnable kind 3 hands
     * them with the collection's title to the listener on the main thread.
     */
    public void loadCollectionProducts(String collectionId, ProductListListener listener) {
        // Looks the collection up as a generic node by its id.
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.node(collectionId, null));
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
            Object node = success ? ((Storefront.QueryRoot) results[0]).getNode() : null;
            // A failed query and a node of any other type both post the failure task, so the
            // listener hears false on the main thread.
            if (!(node instanceof Storefront.Collection)) {
                post(new TaskRunnable(false, null, null, null, listener));
                return;
            }
            // Each product edge is converted by toProduct, in the order the query returns them.
            RealmList<Product> products = new RealmList<>();
            for (Storefront.ProductEdge edge : ((Storefront.Collection) node).getProducts().getEdges()) {
                products.add(toProduct(edge.getNode()));
            }
            // Stored on the callback's thread before the success task is posted, so the listener
            // can read the stored products.
            ModelStore.saveProducts(products);
            // The products travel in a one-element Object array, next to an empty list and the
            // collection, whose title the listener gets.
            post(new TaskRunnable(true, (Storefront.Collection) node, new Object[] {products}, new RealmList<>(), listener));
        }, query));
    }

    public static Product toProduct(Storefront.Product node) {
        // Turns the node's raw value map into JSON and lets Gson fill the Product fields with
        // matching names; the options are then added by hand below.
        Product product = new Gson().fromJson(new JSONObject(node.values).toString(), Product.class);
        // Each option adds one VariantType with its name and one VariantInfo with its values in
        // order, so the two lists stay aligned by index: an option Size with values S and M adds
        // type Size at the same index as options [S, M].
        for (Storefront.ProductOption option : node.getOptions()) {
            product.getVariantTypes().add(new VariantType(option.getName()));
            VariantInfo info = new VariantInfo();
            for (String value : option.getValues()) {
                info.getOptions().add(new VariantOption(value));
            }
            product.getVariantInfos().add(info);
        }
        return product;
    }

    /** Storefront's rate limit answer: the same query may run again. */
    public static boolean isRetryableError(Result result) {
        // The caller must pass a Success, because any other Result fails the cast; the errors
        // entry is read as text, and a missing entry gives "null", which returns false.
        return String.valueOf(((Result.Success) result).response.data.get("errors")).contains("Throttled");
    }

    /**
     * Shared by the loads below; the cast gives them the enqueue that takes the Kotlin callback
     * objects used in this class.
     */
    private static RealQueryCall call(Storefront.QueryRootQuery query) {
        return (RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query);
    }

    /** The page of all products after the cursor, appended to the list, through AllProductsAction. */
    public void loadAllProducts(Activity activity, RealmList<Product> products, String after, DataLoadedListener listener) {
        // Asks for PAGE_SIZE products after the cursor; a null cursor starts at the first page.
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.products(PAGE_SIZE, after, null));
        // The store config is read now, on the calling thread, and goes with the action.
        call(query).enqueue(new AllProductsAction(query, activity, listener, products, ModelStore.getStoreConfig(Realm.getDefaultInstance())));
    }

    /** The page after the cursor of the products whose title holds the text, added to the results (ProductSearchAction kind 0). */
    public void searchProducts(Activity activity, String text, String after, List<Product> results, DataLoadedListener listener) {
        // The search text goes into the products query itself, so the Storefront does the
        // filtering.
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.products(PAGE_SIZE, after, text));
        // A fresh RealmList collects this page, while results keeps the pages already found.
        call(query).enqueue(new ProductSearchAction(query, activity, listener, new RealmList<>(), text, null, results, ModelStore.getStoreConfig(Realm.getDefaultInstance())));
    }

    /**
     * The next page after the cursor of an automatic products block's collection (ProductSearchAction
     * kind 1), until its limit; the first call passes no list and no cursor.
     */
    public void loadNextPage(AtomicBoolean failed, List found, HashMap items, BooleanCallback done, SearchQuery searchQuery, RealmList<Product> loaded, String cursor) {
        // The collection id comes from the block's action value; a null cursor asks for the first
        // page.
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.node(searchQuery.key.getActionValue(), cursor, PAGE_SIZE));
        // This instance, the shared failed flag, the callback and both lists go with the query to
        // ProductSearchAction kind 1.
        call(query).enqueue(new ProductSearchAction(this, query, failed, done, loaded, searchQuery, found, items));
    }

    /**
     * One queue for the whole app, created on first use.
     */
    private static RequestQueue queue;

    /** The queue of the requests to the store's search and translation services. */
    public static RequestQueue queue() {
        // Built from the application instance, so the queue is not tied to any one screen.
        if (queue == null) {
            queue = Volley.newRequestQueue(BelritoApplication.instance);
        }
        return queue;
    }

    /**
     * Searches the store's SearchSpring (else BoostSearch) at the URL with the filter parameters
     * ("&name=value"...); the callback gets its JSON answer.
     */
    public static void searchIntegration(Context context, String url, String text, String filters, boolean boost, ApiResultCallback callback) {
        // The text is URL-encoded but filters are appended as given, so they must already be
        // encoded and start with &: text "red shoe" with filters "&size=9" gives
        // url?q=red%20shoe&size=9. Two SearchResponseListeners are built, one for the answer and
        // one for the error, and boost switches their kinds from 0 and 1 to 2 and 3.
        queue().add(new JsonObjectRequest(url + "?q=" + Uri.encode(text) + filters, null,
                new SearchResponseListener(callback, text, boost ? 2 : 0), new SearchResponseListener(text, callback, boost ? 3 : 1)));
    }

    /** The products of the ids, appended to the list and stored (ProductAppender). */
    public void loadProducts(List<String> ids, ArrayList<Product> products, BooleanCallback done) {
        // All ids go into one nodes query; ProductAppender gets the raw Result, whether it
        // succeeded or not.
        call(Storefront.query(Utils.getQueryContext(), q -> q.nodes(ids))).enqueue(result -> {
            new ProductAppender(result, products, done).run();
            return Unit.INSTANCE;
        });
    }

    /** The products of the variants of those ids, stored; then done runs on the main thread. */
    public void loadVariantProducts(List<String> variantIds, Runnable done) {
        // Each returned node is read as a variant, and the product it belongs to is converted.
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), q -> q.nodes(variantIds));
        call(query).enqueue(new QueryCallback((success, results) -> {
            // On failure nothing is stored or posted, so done never runs.
            if (success) {
                List<Product> products = new ArrayList<>();
                for (Storefront.Node node : ((Storefront.QueryRoot) results[0]).getNodes()) {
                    products.add(toProduct(((Storefront.VariantNode) node).getProduct()));
                }
                // Stored before done is posted, so done finds the products.
                ModelStore.saveProducts(products);
                post(done);
            }
        }, query));
    }

    /**
     * A page by handle, saved, then handed to the callback (ArticleLoadAction's page kind); when the
     * store translates, its title is translated and saved first.
     */
    public static void loadPage(String handle, ResultCallback callback) {
        // With translation off, the caller's callback goes to ArticleLoadAction unchanged; with it
        // on, the wrapper below runs first.
        call(Storefront.query(Utils.getQueryContext(), q -> q.page(handle))).enqueue(new ArticleLoadAction(!ThreadUtils.isEnabled() ? callback : (success, results) -> {
            if (!success) {
                callback.onResult(false);
                return;
            }
            Page page = (Page) results[0];
            ArrayList<ChangeItem> texts = new ArrayList<>();
            // The page title is the only text sent for translation.
            ThreadUtils.addChange(texts, "page", "keyName", page.getTitle(), 0, 0, 0);
            // When PageUpdateCallback reports back, PageStore saves the page and only its
            // completion tells the caller (true, page), so the caller sees the page after it is
            // stored.
            ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), texts, new PageUpdateCallback(texts, page,
                    (translated, result) -> PageStore.save(page, () -> callback.onResult(true, page))));
        }, 2));
    }

    /** A blog article by handles, saved; the callback gets its id (ArticleLoadAction kind 0). */
    public static void loadArticle(String blogHandle, String articleHandle, ResultCallback callback) {
        call(Storefront.query(Utils.getQueryContext(), q -> q.blogByHandle(blogHandle, articleHandle))).enqueue(new ArticleLoadAction(callback, 0));
    }

    /** A blog by handle; the callback gets its id and title (ShopInfoAction kind 0). */
    public static void loadBlog(String blogHandle, ResultCallback callback) {
        call(Storefront.query(Utils.getQueryContext(), q -> q.blogByHandle(blogHandle, null))).enqueue(new ShopInfoAction(callback, 0));
    }

    /**
     * Applies a new managed-currency choice: stored products carry the old currency's prices, so
     * they are dropped and load again.
     */
    public static void refreshCurrency(ShopFlowCallback callback) {
        // Every stored Product is deleted in one transaction before success is reported.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(Product.class));
        // Reports true every time; a transaction that fails throws before reaching this line.
        callback.onComplete(true);
    }

    private void post(Runnable task) {
        // A new Handler on the context's main looper for each post; undelayed posts on one looper
        // run in the order they were posted.
        new Handler(context.getMainLooper()).post(task);
    }
}
