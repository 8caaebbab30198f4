package events;

/** Asks the main screen to reload its side menu. */
public class MenuRequestEvent {
}
