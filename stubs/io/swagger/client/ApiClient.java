// Stand-in for the swagger-codegen client's io.swagger.client.ApiClient: the backend's base URL.
// The stand-in API classes answer from the store data file (stubdata.StoreData), not over HTTP.
package io.swagger.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class ApiClient {
    private String basePath = "https://api.example.com";
    public final Map<String, String> defaultHeaders = new HashMap<>();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * Headers and base path are only stored here, while swagger-codegen's ApiClient sends them
     * with every request.
     */
    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaders.put(key, value);
        return this;
    }

    /** Answers the callback with the JSON text read as the given type, status 200. */
    public <T> void answer(String json, Class<T> type, ApiCallback<T> callback) {
        callback.onSuccess(new Gson().fromJson(json, type), 200, Collections.emptyMap());
    }

    /** Answers the callback with a refusal. */
    public void refuse(int code, String message, ApiCallback<?> callback) {
        callback.onFailure(new ApiException(message), code, Collections.emptyMap());
    }
}
