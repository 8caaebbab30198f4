/*
 * A shared ValueProvider with no state whose get always returns null; the private constructor
 * makes INSTANCE the only instance.
 */
package app.dispatch;

import inject.ValueProvider;

/** The "not provided yet" provider: gives null. */
public final class EmptyProvider implements ValueProvider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public Object get() {
        return null;
    }
}
