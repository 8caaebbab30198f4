/*
 * Turns the sizing service's string answer into a yes or no. A body with any non-whitespace text
 * reports true, and a blank or whitespace-only body reports false.
 */
package requests;

import com.android.volley.Response;

import kiwi.KiwiSizeChartCallback;

/** Kiwi sizing answers an empty body when it has no chart for the product. */
public class KiwiResponseListener implements Response.Listener<String> {
    private final KiwiSizeChartCallback callback;

    public KiwiResponseListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResult(!response.trim().isEmpty());
    }
}
