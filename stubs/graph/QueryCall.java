// Stand-in for the Storefront client's query call type (QueryGraphCall).
package graph;

public interface QueryCall {
}
