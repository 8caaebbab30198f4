// Stand-in for the push tracking service's client: each event is logged instead of sent.
package tracking;

import android.util.Log;

import java.util.HashMap;

public class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event, HashMap<String, String> params) {
        Log.i("PushTracking", event + " " + params);
    }
}
