// Stand-in for the Storefront client's GraphResponse: the data of an answered query.
package com.shopify.buy3;

public final class GraphResponse {
    public final boolean hasErrors;
    public final app.shop.graphql.GraphResponse data;

    public GraphResponse(app.shop.graphql.GraphResponse data) {
        this.hasErrors = data.values.containsKey("errors");
        this.data = data;
    }
}
