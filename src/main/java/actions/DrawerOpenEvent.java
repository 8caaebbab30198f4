package actions;

/** Asks the main screen to open its side menu. */
public class DrawerOpenEvent {
}
