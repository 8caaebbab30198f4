/*
 * A one-method handler given each Intent to act on; it returns nothing.
 */
package messaging;

import android.content.Intent;

/** Handles one incoming Intent (DispatchRunnable type 3). */
public interface IntentProcessor {
    void process(Intent intent);
}
