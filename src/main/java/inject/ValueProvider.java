/*
 * A one-method supplier; get returns an untyped Object, so callers cast it.
 */
package inject;

/** Gives a value on request. */
public interface ValueProvider {
    Object get();
}
