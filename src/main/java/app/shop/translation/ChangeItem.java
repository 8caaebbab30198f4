/*
 * A mutable record: type selects the apply method, key selects the field, and parseChanges
 * replaces value in place.
 */
package app.shop.translation;

/**
 * One text to translate, and after the answer its translation: the list item (listIndex), the
 * element within it (index) and, for option values, the option (optionIndex) it belongs to.
 */
public class ChangeItem {
    public String type;
    public String key;
    public String value;
    public int listIndex;
    public int index;
    public int optionIndex;
}
