// Stand-in for the Storefront client's ID type (graphql-support ID).
package support;

public final class GraphId {
    private final String id;

    public GraphId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
