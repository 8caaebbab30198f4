// Stand-in for the backend API's app endpoints (swagger-codegen): initial data, translations and
// product reviews, answered from the store data file at once, on the calling thread.
package io.swagger.client.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import stubdata.StoreData;

public class AppApi {
    private final ApiClient apiClient;

    public AppApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void getInitialDataAsync(ApiCallback<InitialDataConfigDto> callback) {
        try {
            JSONObject store = StoreData.get();
            JSONObject settings = new JSONObject();
            for (String key : new String[] {"shop", "app", "theme", "featureFlags", "languages", "menu", "pages"}) {
                settings.put(key, store.get(key));
            }
            JSONObject answer = new JSONObject()
                    .put("languageCodes", store.getJSONObject("app").getJSONArray("languages"))
                    .put("categories", store.getJSONArray("categories"))
                    .put("settings", settings);
            apiClient.answer(answer.toString(), InitialDataConfigDto.class, callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }

    /** Translates the texts into the language; a text without a translation comes back as it is. */
    public void translateAsync(String language, List<String> texts, ApiCallback<String[]> callback) {
        try {
            JSONObject table = StoreData.get().getJSONObject("translations").optJSONObject(language);
            JSONArray translated = new JSONArray();
            for (String text : texts) {
                translated.put(table != null ? table.optString(text, text) : text);
            }
            apiClient.answer(translated.toString(), String[].class, callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }

    /** The reviews of a product, newest last. */
    public void getProductReviewsAsync(String productId, ApiCallback<ProductReviewResponseWrapper> callback) {
        try {
            JSONArray all = StoreData.get().getJSONArray("reviews");
            JSONArray reviews = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("productId").equals(productId)) {
                    reviews.put(all.getJSONObject(i));
                }
            }
            apiClient.answer(new JSONObject().put("reviews", reviews).toString(), ProductReviewResponseWrapper.class, callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }
}
