package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import java.util.HashMap;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * The filter screen of an integration search ("filterType" extra). Submit is ViewClickHandler
 * kind 19; chosen filters go out as DispatchRunnable type 13.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    public static int filterRequestCode;
    public EditText searchInput;
    public HashMap<String, String> filterParams = new HashMap<>();
    public String filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search_filter);
        filterType = getIntent().getStringExtra("filterType");
        searchInput = findViewById(R.id.searchInput);
        findViewById(R.id.filterButton).setOnClickListener(new ViewClickHandler(this));
    }
}
