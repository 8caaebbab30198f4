/*
 * A mutable event: the poster sets item after construction, so it is null until then.
 */
package events;

import data.MenuItem;

/** Asks the main screen to highlight this child menu item and open it. */
public class MenuItemSelectedEvent {
    public MenuItem item;
}
