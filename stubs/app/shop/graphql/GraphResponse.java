// Stand-in for the Storefront client's response base (graphql-support AbstractResponse): field values by name.
package app.shop.graphql;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class GraphResponse {
    public final HashMap<String, Object> values = new HashMap<>();

    public GraphResponse() {
    }

    /** Takes the fields of one store data object as they are. */
    public GraphResponse(JSONObject fields) {
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, fields.isNull(key) ? null : fields.opt(key));
        }
    }

    /** The response key of a field (no aliases here). */
    public String getKey(String field) {
        return field;
    }

    public Object get(String field) {
        return values.get(field);
    }
}
