package com.belrito.base.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.ReviewListAdapter;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * The reviews of the "productId" product. A loaded page is DispatchRunnable type 9; the write
 * button is ViewClickHandler kind 12.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public ReviewListAdapter reviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_review_list);
        productId = getIntent().getStringExtra("productId");
        reviewAdapter = new ReviewListAdapter();
        RecyclerView reviewList = findViewById(R.id.reviewList);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        reviewList.setAdapter(reviewAdapter);
        findViewById(R.id.writeReviewButton).setOnClickListener(new ViewClickHandler(this));
    }
}
