// Stand-in for the Storefront GraphClient: every query is answered from the store data file.
package com.shopify.buy3;

import graph.QueryCall;
import query.RealQueryCall;

public final class GraphClient {
    /** The store URL picks nothing here: the data file holds one store. */
    public GraphClient(String storeUrl) {
    }

    public QueryCall queryGraph(b_2.w9_2 query) {
        return new RealQueryCall(query);
    }

    public RealQueryCall mutateGraph(b_2.t7_2 mutation) {
        return new RealQueryCall(mutation.response);
    }
}
