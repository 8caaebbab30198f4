/*
 * Volley error listener for translation requests. It logs the error with the request JSON,
 * language code and a provider tag chosen by mode, reports failure to the callback, and prints the
 * stack trace.
 */
package app.shop.flow;

import app.shop.callback.ErrorLogger;
import app.shop.callback.ResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class VolleyErrorHandler implements Response.ErrorListener {
    public final int mode;
    public final JSONObject json;
    public final String langCode;
    public final ResultCallback callback;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Mode 0 uses one provider tag; every other mode uses the second one. Both branches report
        // false with no result objects.
        switch (this.mode) {
            case 0:
                ErrorLogger.log(json, volleyError, "Weglot", langCode, null);
                callback.onResult(false);
                volleyError.printStackTrace();
                return;
            default:
                ErrorLogger.log(json, volleyError, "LangShop", langCode, null);
                callback.onResult(false);
                volleyError.printStackTrace();
                return;
        }
    }

    public VolleyErrorHandler(JSONObject json, String langCode, ResultCallback callback, int mode) {
        this.mode = mode;
        this.json = json;
        this.langCode = langCode;
        this.callback = callback;
    }
}
