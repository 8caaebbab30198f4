/*
 * Carries one event's action, category, label and an optional numeric value, with enums naming the
 * known action and item type.
 */
package com.belrito.base.model;

/** A user action to report: what was done to which kind of item. */
public class AnalyticsEvent {
    public String action;
    public String category;
    public String label;
    public Double value;

    public enum Action {
        SHARE
    }

    public enum ItemType {
        PRODUCT
    }
}
