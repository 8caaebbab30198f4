/*
 * A single-method callback handed a ValueProvider, from which it pulls the value with get().
 */
package deferred;

import inject.ValueProvider;

/** Called with the provider once a deferred value is available. */
public interface DeferredHandler {
    void handle(ValueProvider provider);
}
