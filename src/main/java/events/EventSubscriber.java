/*
 * Subscribers implement onEvent and receive each event as the Event base type.
 */
package events;

/** Receives the events it subscribed to. */
public interface EventSubscriber {
    void onEvent(Event event);
}
