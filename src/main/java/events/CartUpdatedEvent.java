package events;

/** The cart's contents changed. */
public class CartUpdatedEvent {
}
