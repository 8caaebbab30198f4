/*
 * Holds shared enum constants; this ItemType is a separate type from AnalyticsEvent.ItemType, even
 * though both have the same single value.
 */
package com.belrito.base.util;

/** App-wide constants. */
public final class Constants {

    /** The kinds of items a product list or a tracked event is about. */
    public enum ItemType {
        PRODUCT
    }
}
