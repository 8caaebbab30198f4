/*
 * A provider slot whose delegate starts as EmptyProvider.INSTANCE, so reading through it gives
 * null until another provider is assigned; the field is volatile, so that assignment is seen
 * across threads.
 */
package app.dispatch;

import deferred.DeferredHandler;
import inject.ValueProvider;

/** A provider slot that is filled once; until then it holds EmptyProvider.INSTANCE (DispatchRunnable type 0). */
public class SingleProvider {
    public volatile ValueProvider delegate = EmptyProvider.INSTANCE;
    /** Waits for the value; none waits at first. */
    public DeferredHandler handler = provider -> {
    };
}
