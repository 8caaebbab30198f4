/*
 * An enum of tracked event names, holding one constant.
 */
package tracking;

/** Analytics event names. */
public enum TrackingEvent {
    EMAIL_ENTERED
}
