/*
 * Hosts a CommonReviewFragment that receives this activity's launch extras unchanged as its
 * arguments, so everything the caller put in the intent reaches the form.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.CommonReviewFragment;

import app.shop.R;

/** Hosts the review form for the product in the "productId" extra. */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_review_list);
        CommonReviewFragment reviewFragment = new CommonReviewFragment();
        reviewFragment.setArguments(getIntent().getExtras());
        // replace rather than add, so a recreated activity still ends with a single fragment in
        // the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.reviewContainer, reviewFragment).commit();
    }
}
