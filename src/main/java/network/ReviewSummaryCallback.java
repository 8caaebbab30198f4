/*
 * A BackendCallback specialised to RatingSummary answers. All handling is inherited, and the
 * constructor just hands the result callback to the superclass.
 */
package network;

import app.shop.callback.BackendCallback;
import app.shop.callback.ResultCallback;
import appdata.RatingSummary;

/** Hands a product's review summary (request requestId) to the callback. */
public class ReviewSummaryCallback extends BackendCallback<RatingSummary> {
    public ReviewSummaryCallback(String productId, String requestId, ResultCallback callback) {
        super(callback);
    }
}
