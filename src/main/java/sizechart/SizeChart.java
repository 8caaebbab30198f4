/*
 * A plain data holder for one size chart, with getters for all fields. Only the URL also has a
 * setter, so it is the one value code here can replace after the object is built.
 */
package sizechart;

/** A size chart of the sizechart integration, for the products its filter matches. */
public class SizeChart {
    private String title;
    private String imageUrl;
    private String url;
    private String filter;
    private String filterType;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilter() {
        return filter;
    }

    public String getFilterType() {
        return filterType;
    }
}
