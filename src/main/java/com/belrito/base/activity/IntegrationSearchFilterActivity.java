/*
 * Shows one filter fragment, colour or list, chosen by the "filterType" extra and given the
 * "items" extra as arguments. A SearchFilterEvent reaching onFilter records the search text,
 * copies the fragment's current selection, posts it through DispatchRunnable and then closes the
 * screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import events.SearchFilterEvent;
import app.shop.R;

/**
 * The filter screen of an integration search ("filterType" extra). Submit is ViewClickHandler
 * kind 19; the values chosen in its list or colour filter ("items" extra) go out as
 * DispatchRunnable type 13.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    /**
     * Not assigned in this class, so it is 0 unless set elsewhere; CommonSearchFilterActivity
     * starts this screen with it.
     */
    public static int filterRequestCode;
    public EditText searchInput;
    /**
     * Only "q" is written here, taken from the search box.
     */
    public HashMap<String, String> filterParams = new HashMap<>();
    public String filterType;
    private BaseFragment filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search_filter);
        filterType = getIntent().getStringExtra("filterType");
        searchInput = findViewById(R.id.searchInput);
        findViewById(R.id.filterButton).setOnClickListener(new ViewClickHandler(this));
        Bundle args = new Bundle();
        args.putStringArrayList("items", getIntent().getStringArrayListExtra("items"));
        // Only the exact value "color" picks the colour fragment; any other or missing type gets
        // the list fragment.
        filter = "color".equals(filterType) ? new FilterColorTypeFragment() : new FilterListTypeFragment();
        filter.setArguments(args);
        // commitNow attaches the fragment at once, so its selection is in place before any event
        // reads it.
        getSupportFragmentManager().beginTransaction().add(R.id.filterContainer, filter).commitNow();
    }

    /** The search text joins the filter parameters; the chosen values go out (type 13) and the screen closes. */
    @Subscribe
    public void onFilter(SearchFilterEvent event) {
        filterParams.put("q", searchInput.getText().toString());
        // The selection is copied into a new list before posting, so later changes in the fragment
        // don't alter what was sent. finish runs straight away, while the posted runnable runs on
        // a later pass of the main loop.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, new ArrayList<>(filter instanceof FilterColorTypeFragment
                ? ((FilterColorTypeFragment) filter).selectedColors : ((FilterListTypeFragment) filter).selectedItems)));
        finish();
    }
}
