/*
 * A plain menu row, not stored in Realm, identified only by its immutable type string.
 */
package data;

/** A menu row that is not a stored entry, such as LOGOUT_MENU. */
public class SpecialMenuItem {
    public final String type;

    public SpecialMenuItem(String type) {
        this.type = type;
    }
}
