/*
 * Implements two Function1 handlers for product queries, chosen by the constructor that built the
 * object. Kind 0 handles a search result: it logs non-retryable errors and failures and posts a
 * SearchFailureRunnable, and otherwise posts a SearchSuccessRunnable with the text, sort and
 * product settings. Kind 1 handles one page of a collection's products and merges it into an
 * accumulated list up to the query limit. It then either asks ShopRequest for the next page after
 * the last cursor or, when done, fills the shared product list and item map and reports through
 * the BooleanCallback.
 */
package app.shop.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.shop.flow.BooleanCallback;
import app.shop.flow.DataLoadedListener;
import app.shop.flow.ModelMapper;
import graph.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import message.MessageRunnable;
import model.ListItem;
import models.Product;
import models.StoreConfig;
import model.SearchQuery;

public final class ProductSearchAction implements Function1 {
    public final int kind;
    /**
     * The fields have different types per kind. context holds the activity or the ShopRequest,
     * done the listener or the AtomicBoolean, callback the search text or the BooleanCallback,
     * query the sort or the SearchQuery, and params the StoreConfig or the item map. invoke casts
     * them back according to kind.
     */
    public final Object callback;
    public final com.shopify.buy3.Storefront.QueryRootQuery graphQuery;
    public final Object context;
    public final Object done;
    public final Object params;
    public final io.realm.RealmList productList;
    public final Object query;
    public final List results;

    public ProductSearchAction(com.shopify.buy3.Storefront.QueryRootQuery graphQuery, Activity activity, DataLoadedListener dataLoadedListener, io.realm.RealmList productList, String text, String sort, List results, StoreConfig productSettings) {
        // This constructor always sets kind 0, so invoke reads the fields as search values.
        this.kind = 0;
        this.graphQuery = graphQuery;
        this.context = activity;
        this.done = dataLoadedListener;
        this.productList = productList;
        // The text is stored in callback and the sort in query. invoke passes them on in that order,
        // text first.
        this.callback = text;
        this.query = sort;
        this.results = results;
        this.params = productSettings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.context;
                DataLoadedListener dataLoadedListener = (DataLoadedListener) this.done;
                io.realm.RealmList products = this.productList;
                String text = (String) this.callback;
                String sort = (String) this.query;
                List list = this.results;
                StoreConfig productSettings = (StoreConfig) this.params;
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    // A success whose errors ShopRequest.isRetryableError accepts is treated as a
                    // normal result and passed to the success runnable.
                    if (success.response.hasErrors && !ShopRequest.isRetryableError(result)) {
                        ErrorLogger.log(graphQuery, result, "Shopify", "getShopifySearchProducts", null);
                        activity.runOnUiThread(new SearchFailureRunnable(dataLoadedListener, 1));
                    } else {
                        activity.runOnUiThread(new SearchSuccessRunnable(products, result, activity, text, sort, list, productSettings, dataLoadedListener));
                    }
                } else {
                    ErrorLogger.log(graphQuery, result, "Shopify", "getShopifySearchProducts", null);
                    activity.runOnUiThread(new SearchFailureRunnable(dataLoadedListener, 1));
                }
                return Unit.INSTANCE;
            default:
                ShopRequest shopRequest = (ShopRequest) this.context;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.done;
                BooleanCallback booleanCallback = (BooleanCallback) this.callback;
                io.realm.RealmList existing = this.productList;
                SearchQuery searchQuery = (SearchQuery) this.query;
                List allProducts = this.results;
                HashMap itemLists = (HashMap) this.params;
                Result pageResult = (Result) obj;
                Objects.requireNonNull(shopRequest);
                if (pageResult instanceof Result.Success) {
                    Result.Success pageSuccess = (Result.Success) pageResult;
                    if (pageSuccess.response.hasErrors && !ShopRequest.isRetryableError(pageResult)) {
                        ErrorLogger.log(graphQuery, pageResult, "Shopify", "loadAutomaticProducts", null);
                        // Every ending branch of kind 1 calls onResult(true). Errors are signalled
                        // only by setting the AtomicBoolean, which happens just in the two error
                        // branches.
                        atomicBoolean.set(true);
                        booleanCallback.onResult(true);
                    } else {
                        com.shopify.buy3.Storefront.Collection connection = (com.shopify.buy3.Storefront.Collection) ((com.shopify.buy3.Storefront.QueryRoot) pageSuccess.response.data).getNode();
                        // With a missing or empty edge list, a MessageRunnable for the query key
                        // is posted to the main looper. The load then ends without touching
                        // allProducts or itemLists.
                        if (connection == null || connection.getProducts() == null || connection.getProducts().getEdges() == null || connection.getProducts().getEdges().size() <= 0) {
                            // The empty-list message is keyed by the query key's id, and the
                            // callback still fires with true.
                            String id = searchQuery.key.getId();
                            new Handler(Looper.getMainLooper()).post(new MessageRunnable(id, 3));
                            booleanCallback.onResult(true);
                        } else {
                            // The cursor of the last edge on this page is kept so that a follow-up
                            // request can continue after it.
                            String cursor = ((com.shopify.buy3.Storefront.ProductEdge) connection.getProducts().getEdges().get(connection.getProducts().getEdges().size() - 1)).getCursor();
                            io.realm.RealmList<Product> combined = new io.realm.RealmList<>();
                            io.realm.RealmList<Product> mapped = ModelMapper.mapProductEdges(connection.getProducts().getEdges());
                            // With a limit of 10, 8 existing products and 5 mapped, 8 + 5 = 13
                            // exceeds 10, so only mapped.subList(0, 2) is added and combined ends
                            // with 10 items. With no existing list, the whole page is added even
                            // when it is longer than the limit.
                            if (existing != null) {
                                combined.addAll(existing);
                                int size = existing.size();
                                if (mapped.size() + size > searchQuery.limit.intValue()) {
                                    combined.addAll(mapped.subList(0, searchQuery.limit.intValue() - existing.size()));
                                } else {
                                    combined.addAll(mapped);
                                }
                            } else {
                                combined.addAll(mapped);
                            }
                            // Stops once the limit is reached or there is no next page. Otherwise it
                            // loads the next page with the accumulated list and the cursor.
                            if (combined.size() >= searchQuery.limit.intValue() || !connection.getProducts().getPageInfo().getHasNextPage()) {
                                allProducts.addAll(combined);
                                // Each product becomes a ListItem of type PRODUCT whose id joins
                                // the key id, the product id and the current time in milliseconds.
                                // For example, key k, product p and a clock of 123 give kp123.
                                io.realm.RealmList<ListItem> items = new io.realm.RealmList<>();
                                if (combined.size() > 0) {
                                    Iterator it = combined.iterator();
                                    while (it.hasNext()) {
                                        Product product = (Product) it.next();
                                        ListItem listItem = new ListItem();
                                        listItem.id = searchQuery.key.getId() + product.getId() + Long.toString(System.currentTimeMillis());
                                        listItem.productId = product.getId();
                                        listItem.type = "PRODUCT";
                                        items.add(listItem);
                                    }
                                }
                                // The items are stored under the SearchQuery key itself, and
                                // HashMap.put replaces any earlier list for that key.
                                itemLists.put(searchQuery.key, items);
                                booleanCallback.onResult(true);
                            } else {
                                // Passes combined and the cursor, together with the same flag,
                                // result list, item map, callback and query.
                                shopRequest.loadNextPage(atomicBoolean, allProducts, itemLists, booleanCallback, searchQuery, combined, cursor);
                            }
                        }
                    }
                } else {
                    ErrorLogger.log(graphQuery, pageResult, "Shopify", "loadAutomaticProducts", null);
                    atomicBoolean.set(true);
                    booleanCallback.onResult(true);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always sets kind 1 and stores the paging state in the shared fields.
     */
    public ProductSearchAction(ShopRequest shopRequest, com.shopify.buy3.Storefront.QueryRootQuery graphQuery, AtomicBoolean atomicBoolean, BooleanCallback booleanCallback, io.realm.RealmList productList, SearchQuery searchQuery, List results, HashMap hashMap) {
        this.kind = 1;
        this.context = shopRequest;
        this.graphQuery = graphQuery;
        this.done = atomicBoolean;
        this.callback = booleanCallback;
        this.productList = productList;
        this.query = searchQuery;
        this.results = results;
        this.params = hashMap;
    }
}
