/*
 * Pages product reviews into a RecyclerView. onCreate builds the adapter and loads page 1, and a
 * scroll listener asks for more once the list can scroll no further. The lastPage flag doubles as
 * an in-flight guard, so only one request runs at a time, and loaded pages reach the screen
 * through DispatchRunnable on the UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ReviewListAdapter;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.BackendCallback;
import io.swagger.client.api.AppApi;
import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * The reviews of the "productId" product, a page at a time: the first on opening, the next when
 * the list is scrolled to its end. A loaded page is DispatchRunnable type 9; the write button is
 * ViewClickHandler kind 12.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public ReviewListAdapter reviewAdapter;
    /**
     * The last page requested; it starts at 0 and is pre-incremented, so the first request asks
     * for page 1.
     */
    private int page;
    /**
     * True while a request runs or after a short page; false only after a page came back full.
     */
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_review_list);
        productId = getIntent().getStringExtra("productId");
        reviewAdapter = new ReviewListAdapter();
        RecyclerView reviewList = findViewById(R.id.reviewList);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        reviewList.setAdapter(reviewAdapter);
        reviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. onScrolled can fire many times
                // there, and lastPage keeps that to one request.
                if (!lastPage && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        findViewById(R.id.writeReviewButton).setOnClickListener(new ViewClickHandler(this));
        loadNextPage();
    }

    private void loadNextPage() {
        // Set before the call so scroll events during the request start no second one. If the
        // request fails, the flag stays true and no further pages load.
        lastPage = true;
        new AppApi(BelritoApplication.instance.apiClient).getProductReviewsAsync(productId, ++page, new BackendCallback<>((success, results) -> {
            if (success) {
                // The code treats 10 as a full page: 10 reviews allows another load, while 7 marks
                // the end.
                lastPage = ((ProductReviewResponseWrapper) results[0]).getReviews().size() < 10;
                runOnUiThread(new DispatchRunnable(this, results));
            }
        }));
    }
}
