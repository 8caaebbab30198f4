/*
 * Receives the result of a rating summary load. On success, it stores the first result argument as
 * the activity's pendingStatus and posts a RatingViewBinder to the UI thread with the rating views
 * passed in. A failed load leaves pendingStatus and the views unchanged.
 */
package app.productdetail.listeners;

import android.widget.LinearLayout;

import app.shop.callback.ResultCallback;

import appdata.RatingSummary;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import rating.RatingViewBinder;

public final class RatingLoadCallback implements ResultCallback {
    public final Theme8ProductDetailActivity activity;
    public final LinearLayout ratingLabel;
    public final BelritoTextView ratingText;
    public final MaterialRatingBar ratingBar;
    public final MaterialRatingBar sideRatingBar;

    public RatingLoadCallback(final Theme8ProductDetailActivity activity, final LinearLayout ratingLabel, final BelritoTextView ratingText, final MaterialRatingBar ratingBar, final MaterialRatingBar sideRatingBar) {
        this.activity = activity;
        this.ratingLabel = ratingLabel;
        this.ratingText = ratingText;
        this.ratingBar = ratingBar;
        this.sideRatingBar = sideRatingBar;
    }

    @Override
    public final void onResult(final boolean success, final Object... array) {
        if (success) {
            // The summary is stored before the binder is posted, so code reading
            // activity.pendingStatus, such as the reviews click handler, sees the new value.
            // array[0] must be a RatingSummary, or the cast throws.
            this.activity.pendingStatus = (RatingSummary)array[0];
            // onResult may run off the main thread, so the view updates go through runOnUiThread.
            this.activity.runOnUiThread(new RatingViewBinder(this.activity, this.ratingLabel, this.ratingText, this.ratingBar, this.sideRatingBar));
        }
    }

}
