/*
 * A Runnable that, when run, copies the rating summary held in the activity's pendingStatus into
 * the rating views. The summary is read at run time, not at construction, so it must be set on the
 * activity before this runs and must carry a non-null average.
 */
package rating;

import android.view.View;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import appdata.RatingSummary;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Shows the activity's rating summary: the top row, both bars and the review count. */
public class RatingViewBinder implements Runnable {
    private final Theme8ProductDetailActivity activity;
    private final LinearLayout ratingLabel;
    private final BelritoTextView ratingText;
    private final MaterialRatingBar ratingBar;
    private final MaterialRatingBar sideRatingBar;

    public RatingViewBinder(Theme8ProductDetailActivity activity, LinearLayout ratingLabel, BelritoTextView ratingText, MaterialRatingBar ratingBar, MaterialRatingBar sideRatingBar) {
        this.activity = activity;
        this.ratingLabel = ratingLabel;
        this.ratingText = ratingText;
        this.ratingBar = ratingBar;
        this.sideRatingBar = sideRatingBar;
    }

    @Override
    public void run() {
        RatingSummary summary = activity.pendingStatus;
        ratingLabel.setVisibility(View.VISIBLE);
        // The same average drives both bars, so they always show equal ratings.
        ratingBar.setRating(summary.averageRating.floatValue());
        sideRatingBar.setRating(summary.averageRating.floatValue());
        // Puts the count in brackets: 12 reviews show "(12)".
        ratingText.setText("(" + summary.totalReviews + ")");
    }
}
