/*
 * A values set that starts as null, plus a concurrent set of providers that can be added from
 * several threads; values is volatile so an assignment is seen everywhere.
 */
package app.dispatch;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.ValueProvider;

/** A set of provided values: providers wait in pending until values exists (DispatchRunnable type 1). */
public class LazyProviderSet {
    public volatile Set<Object> values;
    public final Set<ValueProvider> pending = ConcurrentHashMap.newKeySet();
}
