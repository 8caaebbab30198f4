/*
 * Exposes its single stored value through a getter only, with no setter.
 */
package models;

/** One option value of a variant, such as Size: M. */
public class SelectedOption {
    private String value;

    public String getValue() {
        return value;
    }
}
