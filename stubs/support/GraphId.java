// Stand-in for the Storefront client's ID type (graphql-support ID).
package support;

public final class GraphId {
    public final String a;

    public GraphId(String id) {
        this.a = id;
    }

    @Override
    public String toString() {
        return a;
    }
}
