// Stand-in data: loads the one JSON store (stubs/store-data.json, or the file named by the system property store.data).
package stubdata;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public final class StoreData {
    private static String loadedPath;
    private static JSONObject data;

    private StoreData() {
    }

    /** The store data file as JSON; read again when the store.data property names another file. */
    public static synchronized JSONObject get() {
        String path = System.getProperty("store.data", "stubs/store-data.json");
        if (!path.equals(loadedPath)) {
            try {
                data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("store data " + path, e);
            }
            loadedPath = path;
        }
        return data;
    }
}
