/*
 * A mutable event: title is assigned after construction and stays null until then.
 */
package events;

/** A title for the main screen's toolbar that leaves the back and menu buttons as they are. */
public class SubTitleEvent {
    public String title;
}
