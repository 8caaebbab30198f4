/*
 * Boxed fields, so either may be null when absent.
 */
package appdata;

import java.io.Serializable;

/** A product's review count and average rating. */
public class RatingSummary implements Serializable {
    public Long totalReviews;
    public Double averageRating;
}
