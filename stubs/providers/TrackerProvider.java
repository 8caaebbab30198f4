// Stand-in for the product tracking SDK's client provider: its delegate logs each event.
package providers;

import android.util.Log;

import trackers.EventTracker;

public class TrackerProvider {
    private static final TrackerProvider INSTANCE = new TrackerProvider();
    public final Object delegate = (EventTracker) (event, values) -> Log.i("ProductTracking", event + " " + values);

    public static TrackerProvider get() {
        return INSTANCE;
    }
}
