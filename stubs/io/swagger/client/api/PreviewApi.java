// Stand-in for the backend API's preview endpoints (swagger-codegen): answers from the store data
// file at once, on the calling thread.
package io.swagger.client.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthResponseDto;
import stubdata.StoreData;

public class PreviewApi {
    private final ApiClient apiClient;

    public PreviewApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The app properties: an update is required when app.properties.forceUpdate is set. */
    public void getApplicationPropertiesAsync(ApiCallback<PreviewApplicationPropertiesDTO> callback) {
        try {
            JSONObject properties = StoreData.get().getJSONObject("app").getJSONObject("properties");
            String json = new JSONObject().put("updateRequired", properties.optBoolean("forceUpdate")).toString();
            apiClient.answer(json, PreviewApplicationPropertiesDTO.class, callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }

    /** Signs in to the preview store of a scanned store code; an unknown code is refused (404). */
    public void previewAuthAsync(String storeCode, ApiCallback<PreviewAuthResponseDto> callback) {
        try {
            JSONArray codes = StoreData.get().getJSONObject("preview").getJSONArray("storeCodes");
            for (int i = 0; i < codes.length(); i++) {
                if (codes.getJSONObject(i).getString("code").equals(storeCode)) {
                    apiClient.answer(codes.getJSONObject(i).toString(), PreviewAuthResponseDto.class, callback);
                    return;
                }
            }
            apiClient.refuse(404, "Unknown store code", callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }
}
