package events;

/** Posted to reload the side menu from the stored data. */
public class MenuRefreshEvent {
}
