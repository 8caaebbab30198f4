package actions;

/** Asks the main screen to close its side menu. */
public class DrawerCloseEvent {
}
