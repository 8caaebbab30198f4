package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.ShopRequest;
import app.shop.flow.ModelStore;
import io.realm.Realm;
import models.StoreConfig;
import models.Product;

/**
 * The product search: the products whose title holds the text, from the store's SearchSpring or
 * BoostSearch, else the Storefront (the "query" extra searches at once); its back button is ViewClickHandler kind 13.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    private final List<Product> results = new ArrayList<>();
    private ArrayAdapter<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_filter);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        EditText searchInput = findViewById(R.id.searchInput);
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.resultList)).setAdapter(titles);
        findViewById(R.id.searchButton).setOnClickListener(view -> search(searchInput.getText().toString()));
        if (getIntent().hasExtra("query")) {
            searchInput.setText(getIntent().getStringExtra("query"));
            search(getIntent().getStringExtra("query"));
        }
    }

    private void search(String text) {
        results.clear();
        titles.clear();
        StoreConfig config = ModelStore.getStoreConfig(Realm.getDefaultInstance());
        String service = config.getIntegration("searchSpring") != null ? "searchSpring" : "boostSearch";
        if (config.getIntegration(service) != null) {
            ShopRequest.searchIntegration(this, config.getIntegration(service), text, service.equals("boostSearch"), (success, answer) -> {
                JSONArray found = success ? ((JSONObject) answer[0]).optJSONArray("results") : new JSONArray();
                for (int i = 0; i < found.length(); i++) {
                    titles.add(found.optJSONObject(i).optString("title"));
                }
                showNone();
            });
        } else {
            new ShopRequest(this).searchProducts(this, text, results, (collections, nextCursor, count, pinned) -> {
                for (Product product : results) {
                    titles.add(product.getTitle());
                }
                showNone();
            });
        }
    }

    private void showNone() {
        if (titles.isEmpty()) {
            titles.add(getString(R.string.i7_no_results));
        }
    }
}
