// Stand-in for the Storefront client's call result (GraphCallResult).
package graph;

import com.shopify.buy3.GraphResponse;

public class Result {
    public static final class Success extends Result {
        public final GraphResponse response;

        public Success(GraphResponse response) {
            this.response = response;
        }
    }
}
