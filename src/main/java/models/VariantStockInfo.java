/*
 * A mutable public flag holder that starts out false.
 */
package models;

/** Whether some variant of the product has a stock message. */
public class VariantStockInfo {
    public boolean hasStockMessage;
}
