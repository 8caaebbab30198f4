/*
 * Opens the review screen for the activity's product. If the stored rating summary shows zero
 * reviews, it opens review creation. Otherwise it opens the review list, which also gets the
 * summary under "rating_summary". Both screens get the product id under "productId".
 */
package app.productdetail.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

public class ReviewsClickListener implements View.OnClickListener {
    public final Theme8ProductDetailActivity activity;

    public ReviewsClickListener(final Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // pendingStatus is set by the rating load callback. It and its totalReviews must be
        // non-null before this click, or this line throws.
        if (this.activity.pendingStatus.totalReviews.longValue() == 0) {
            Intent intent = new Intent(this.activity, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.activity, CommonReviewListActivity.class);
            intent.putExtra("rating_summary", this.activity.pendingStatus);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
        }
    }
}
