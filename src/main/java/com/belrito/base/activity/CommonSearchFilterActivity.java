/*
 * Runs a product search and lists the matching titles. search() clears both lists, then either
 * asks the configured integration (SearchSpring before BoostSearch) with the current filter
 * string, or falls back to searchPage, which chains Storefront pages by cursor until none is left.
 * The filter button sends the last answer's filters to IntegrationSearchFilterActivity. The chosen
 * values come back on the EventBus as a FilterResultEvent, are rebuilt into the filters string,
 * and start a fresh search.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.ShopRequest;
import app.shop.flow.ModelStore;
import filters.FilterResultEvent;
import io.realm.Realm;
import models.StoreConfig;
import models.Product;

/**
 * The product search: the products whose title holds the text, from the store's SearchSpring or
 * BoostSearch, else the Storefront page by page (the "query" extra searches at once); its back button is ViewClickHandler kind 13.
 * When the search service's answer carries filters ("filterType", "filters"), the filter button opens them.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    /**
     * Storefront matches gathered across pages; the list is passed to searchProducts, and
     * searchPage reads it back after each page to redraw the titles.
     */
    private final List<Product> results = new ArrayList<>();
    /**
     * A single listener object, so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final FilterListener filterListener = new FilterListener();
    /**
     * The shown list; integration results fill only this, never results.
     */
    private ArrayAdapter<String> titles;
    private EditText searchInput;
    /**
     * The last integration answer that carried filters. An answer without filters keeps the
     * previous one, and the button stays visible.
     */
    private JSONObject filterAnswer;
    /** The chosen filters as search parameters ("&name=value"...). */
    private String filters = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_filter);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        // Built at click time from filterAnswer, so it reflects the latest answer that had
        // filters; the "filters" array is turned into an ArrayList through Gson.
        findViewById(R.id.filterButton).setOnClickListener(view -> startActivityForResult(new Intent(this, IntegrationSearchFilterActivity.class)
                .putExtra("filterType", filterAnswer.optString("filterType")).putStringArrayListExtra("items",
                        new Gson().fromJson(filterAnswer.optJSONArray("filters").toString(), ArrayList.class)), IntegrationSearchFilterActivity.filterRequestCode));
        // Registered before any filter screen can be opened, so its result event is received.
        EventBus.getDefault().register(filterListener);
        searchInput = findViewById(R.id.searchInput);
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.resultList)).setAdapter(titles);
        findViewById(R.id.searchButton).setOnClickListener(view -> search(searchInput.getText().toString()));
        // A "query" extra fills the box and searches at once, just as pressing the search button
        // would.
        if (getIntent().hasExtra("query")) {
            searchInput.setText(getIntent().getStringExtra("query"));
            search(getIntent().getStringExtra("query"));
        }
    }

    private void search(String text) {
        // Both lists are cleared first, so a new search never shows titles from the previous one.
        results.clear();
        titles.clear();
        StoreConfig config = ModelStore.getStoreConfig(Realm.getDefaultInstance());
        // SearchSpring wins when both are configured. With neither, the BoostSearch lookup also
        // returns null and the Storefront path runs.
        String service = config.getIntegration("searchSpring") != null ? "searchSpring" : "boostSearch";
        if (config.getIntegration(service) != null) {
            // The last argument tells searchIntegration whether the service is BoostSearch.
            ShopRequest.searchIntegration(this, config.getIntegration(service), text, filters, service.equals("boostSearch"), (success, answer) -> {
                // A failed request is treated as an empty result list, so it ends in the "no
                // results" line.
                JSONArray found = success ? ((JSONObject) answer[0]).optJSONArray("results") : new JSONArray();
                for (int i = 0; i < found.length(); i++) {
                    titles.add(found.optJSONObject(i).optString("title"));
                }
                // Only a successful answer with a "filters" key replaces filterAnswer and shows
                // the filter button.
                if (success && ((JSONObject) answer[0]).has("filters")) {
                    filterAnswer = (JSONObject) answer[0];
                    findViewById(R.id.filterButton).setVisibility(View.VISIBLE);
                }
                showNone();
            });
        } else {
            searchPage(text, null);
        }
    }

    /** A page of the Storefront's matches; the next page follows while there is one. */
    private void searchPage(String text, String after) {
        new ShopRequest(this).searchProducts(this, text, after, results, (collections, nextCursor, count, pinned) -> {
            // Titles are rebuilt from the whole results list on each page, so earlier pages stay
            // shown and no title repeats.
            titles.clear();
            for (Product product : results) {
                titles.add(product.getTitle());
            }
            // Each page with a cursor requests the next one at once, so the whole result set is
            // fetched before showNone runs.
            if (nextCursor != null) {
                searchPage(text, nextCursor);
            } else {
                showNone();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no filter event reaches a destroyed screen.
        EventBus.getDefault().unregister(filterListener);
        super.onDestroy();
    }

    /** Searches again with the filter screen's choice; it listens while this screen lives, as the filter screen stops it. */
    public class FilterListener {
        @Subscribe
        public void onFilterResult(FilterResultEvent event) {
            // Rebuilt from scratch each time. A filterType of "color" with items "red" and "dark
            // blue" gives "&color=red&color=dark%20blue", and an empty list clears all filters.
            filters = "";
            for (Object item : event.items) {
                filters += "&" + event.filterType + "=" + Uri.encode((String) item);
            }
            search(searchInput.getText().toString());
        }
    }

    private void showNone() {
        // Runs only once every result is in, so the placeholder never sits among real titles; the
        // next search clears it.
        if (titles.isEmpty()) {
            titles.add(getString(R.string.search_no_results));
        }
    }
}
