package androidx.core.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kiwi.KiwiSizeChartCallback;

/** A failed Kiwi sizing request hides the size chart row. */
public class a_2 implements Response.ErrorListener {
    private final KiwiSizeChartCallback callback;

    public a_2(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(false);
    }
}
