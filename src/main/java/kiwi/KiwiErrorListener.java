/*
 * A Volley error callback that ignores the error details and reports "no chart" to
 * KiwiSizeChartCallback, which then hides the row.
 */
package kiwi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed Kiwi sizing request hides the size chart row. */
public class KiwiErrorListener implements Response.ErrorListener {
    private final KiwiSizeChartCallback callback;

    public KiwiErrorListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(false);
    }
}
