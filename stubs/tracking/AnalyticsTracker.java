// Stand-in for the Klaviyo tracking API: events are built as JSON and logged instead of sent.
package tracking;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {
    public static JSONObject createEvent(String name) throws JSONException {
        return new JSONObject().put("event", name);
    }

    public static Object toJson(Object properties) throws JSONException {
        return new JSONObject(new Gson().toJson(properties));
    }

    public static String encode(JSONObject event) {
        return Base64.encodeToString(String.valueOf(event).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Only logs the decoded payload; the real API sends it over the network.
     */
    public static void send(String data) {
        Log.i("Klaviyo", new String(Base64.decode(data, Base64.NO_WRAP)));
    }
}
