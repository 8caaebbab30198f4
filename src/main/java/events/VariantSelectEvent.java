/*
 * An immutable event carrying the chosen Variant, fixed at construction.
 */
package events;

import models.Variant;

/** A variant was chosen. */
public class VariantSelectEvent {
    public final Variant variant;

    public VariantSelectEvent(Variant variant) {
        this.variant = variant;
    }
}
