/*
 * Defines a Storefront root query for the recommendations of one product, passing the id in the
 * string form the GraphId's toString gives.
 */
package requests;

import com.shopify.buy3.Storefront;

import support.GraphId;

/** The Storefront query of a product's recommended products. */
public class RecommendationsQuery implements Storefront.QueryRootQueryDefinition {
    private final GraphId productId;

    public RecommendationsQuery(GraphId productId) {
        this.productId = productId;
    }

    @Override
    public void define(Storefront.QueryRootQuery query) {
        query.productRecommendations(productId.toString());
    }
}
