/*
 * A mutable event: the poster sets title and isSubPage, and isSubPage defaults to false.
 */
package events;

/** A sub screen's title for the main screen's toolbar, shown with the back button. */
public class TitleEvent {
    public String title;
    public boolean isSubPage;
}
