package events;

/** An event delivered to EventSubscribers (DispatchRunnable type 2). */
public class Event {
}
