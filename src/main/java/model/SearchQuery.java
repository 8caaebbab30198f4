/*
 * An immutable pair of a Showcase and a product limit. The limit is a boxed Integer, so it may be
 * null.
 */
package model;

import app.shop.model.Showcase;

/** An automatic products block: the showcase (its collection) and the most products it shows. */
public class SearchQuery {
    public final Showcase key;
    public final Integer limit;

    public SearchQuery(Showcase key, Integer limit) {
        this.key = key;
        this.limit = limit;
    }
}
