/*
 * The type is fixed at construction, while params is filled in later and stays null until set.
 */
package events;

import java.util.HashMap;

/** A search or filter request, with the filter values chosen on the filter screen. */
public class SearchFilterEvent {
    public final String type;
    public HashMap<String, String> params;

    public SearchFilterEvent(String type) {
        this.type = type;
    }
}
