package requests;

import com.shopify.buy3.b_2;

import support.GraphId;

/** The Storefront query of a product's recommended products. */
public class RecommendationsQuery implements b_2.QueryRootQueryDefinition {
    private final GraphId productId;

    public RecommendationsQuery(GraphId productId) {
        this.productId = productId;
    }

    @Override
    public void define(b_2.w9_2 query) {
        query.productRecommendations(productId.a);
    }
}
