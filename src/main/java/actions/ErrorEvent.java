package actions;

/** An error reported to the main screen. */
public class ErrorEvent {
}
