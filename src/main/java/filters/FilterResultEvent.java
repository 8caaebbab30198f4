/*
 * A mutable event. items is a raw ArrayList, so readers must cast its elements.
 */
package filters;

import java.util.ArrayList;

/** The filters selected on the integration search filter screen, tagged with its filter type. */
public class FilterResultEvent {
    public ArrayList items;
    public String filterType;
}
