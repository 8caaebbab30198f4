// Stand-in for the product tracking SDK's event tracker.
package trackers;

import java.util.HashMap;

public interface EventTracker {
    void track(String event, HashMap<String, Object> values);
}
