package events;

/** Asks the main screen to reopen its first menu entry. */
public class RefreshEvent {
}
