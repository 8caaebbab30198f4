/*
 * A producer of an untyped result that may throw any checked exception.
 */
package messaging;

/** Produces the result of a task (DispatchRunnable type 5). */
public interface TaskProducer {
    Object produce() throws Exception;
}
