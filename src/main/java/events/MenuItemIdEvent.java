/*
 * A mutable event whose id is set after construction; TokenLoginCallback leaves it null when there
 * is no "menuId" extra.
 */
package events;

/** Asks the main screen to open the menu item with this id. */
public class MenuItemIdEvent {
    public String id;
}
