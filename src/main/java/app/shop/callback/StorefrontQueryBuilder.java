/*
 * A definition object for Storefront.query: define gets the query root and adds one field, chosen
 * by mode.
 */
package app.shop.callback;

import com.shopify.buy3.Storefront;

/**
 * A Storefront query: mode 1 is the node of id (a blog with the page of articles after the
 * cursor), mode 2 the customer of the access token given as id.
 */
public final class StorefrontQueryBuilder implements Storefront.QueryRootQueryDefinition {
    public final String cursor;
    public final String id;
    public final int mode;

    public StorefrontQueryBuilder(String cursor, String id, int mode) {
        this.cursor = cursor;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void define(Storefront.QueryRootQuery query) {
        // Any mode other than 1 takes the customer branch, so mode 2 or any other value queries a
        // customer; cursor is used only in mode 1.
        if (mode == 1) {
            query.node(id, cursor);
        } else {
            query.customer(id);
        }
    }
}
