/*
 * Volley listener for both responses and errors, whose behaviour depends on kind. A successful
 * response goes to the ApiResultCallback as onResult(true, json). If that call throws, the
 * exception is logged and onResult(false) follows. Errors are logged under a search label chosen
 * by kind and reported as onResult(false).
 */
package app.shop.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class SearchResponseListener implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final ApiResultCallback callback;
    public final String tag;

    public SearchResponseListener(ApiResultCallback apiResultCallback, String tag, int kind) {
        this.kind = kind;
        // Both branches store the same values, and the two constructors differ only in the order
        // of their arguments.
        if (kind != 2) {
            this.callback = apiResultCallback;
            this.tag = tag;
        } else {
            this.callback = apiResultCallback;
            this.tag = tag;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Kinds 1 and 5 log as SearchSpring and kind 3 as BoostSearch. Every other kind logs as
        // Weglot, with the tag as the method name and an empty first argument, then prints the
        // stack trace.
        if (kind == 1) {
            ErrorLogger.log(tag, volleyError, "SearchSpring", "searchSpring", null);
            callback.onResult(false, new Object[0]);
        } else if (kind == 3) {
            ErrorLogger.log(tag, volleyError, "BoostSearch", "boostSearch", null);
            callback.onResult(false, new Object[0]);
        } else if (kind != 5) {
            ErrorLogger.log("", volleyError, "Weglot", tag, null);
            callback.onResult(false, new Object[0]);
            volleyError.printStackTrace();
        } else {
            ErrorLogger.log(tag, volleyError, "SearchSpring", "searchSpring", null);
            callback.onResult(false, new Object[0]);
        }
    }

    @Override
    public final void onResponse(Object obj) {
        // All three branches forward the JSON the same way and differ only in the label used when
        // the callback throws: BoostSearch for kind 2 and SearchSpring otherwise. A callback that
        // throws is then called a second time with false.
        if (kind == 0) {
            JSONObject response = (JSONObject) obj;
            try {
                callback.onResult(true, response);
            } catch (Exception e) {
                ErrorLogger.log(tag, e, "SearchSpring", "searchSpring", null);
                callback.onResult(false, new Object[0]);
            }
        } else if (kind != 2) {
            JSONObject response = (JSONObject) obj;
            try {
                callback.onResult(true, response);
            } catch (Exception e) {
                ErrorLogger.log(tag, e, "SearchSpring", "searchSpring", null);
                callback.onResult(false, new Object[0]);
            }
        } else {
            JSONObject response = (JSONObject) obj;
            try {
                callback.onResult(true, response);
            } catch (Exception e) {
                ErrorLogger.log(tag, e, "BoostSearch", "boostSearch", null);
                callback.onResult(false, new Object[0]);
            }
        }
    }

    public SearchResponseListener(String tag, ApiResultCallback apiResultCallback, int kind) {
        this.kind = kind;
        if (kind != 3) {
            if (kind != 5) {
                this.tag = tag;
                this.callback = apiResultCallback;
                return;
            }
            this.tag = tag;
            this.callback = apiResultCallback;
            return;
        }
        this.tag = tag;
        this.callback = apiResultCallback;
    }
}
