// Stand-in for the backend API's app endpoints (swagger-codegen): initial data, translations and
// product reviews (a submitted one is kept), answered from the store data file at once, on the calling thread.
package io.swagger.client.api;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import stubdata.StoreData;

public class AppApi {
    private final ApiClient apiClient;

    public AppApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * No progress callback is ever called and nothing is returned, whereas swagger-codegen's async
     * methods report progress and return the HTTP call.
     */
    public void getInitialDataAsync(ApiCallback<InitialDataConfigDto> callback) {
        try {
            JSONObject store = StoreData.get();
            JSONObject settings = new JSONObject();
            for (String key : new String[] {"shop", "app", "theme", "featureFlags", "languages", "menu", "pages", "showcases"}) {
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

    /** One page (from 1, 10 a page) of the reviews of a product, newest last. */
    public void getProductReviewsAsync(String productId, int page, ApiCallback<ProductReviewResponseWrapper> callback) {
        try {
            JSONArray all = StoreData.get().getJSONArray("reviews");
            JSONArray reviews = new JSONArray();
            for (int i = 0, found = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("productId").equals(productId) && found++ / 10 == page - 1) {
                    reviews.put(all.getJSONObject(i));
                }
            }
            apiClient.answer(new JSONObject().put("reviews", reviews).toString(), ProductReviewResponseWrapper.class, callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }

    /** Submits a review, kept with the product's reviews; a review without rating or text is refused. */
    public void createProductReviewAsync(String productId, int rating, String title, String body, ApiCallback<Void> callback) {
        if (rating == 0 || body.trim().isEmpty()) {
            apiClient.refuse(422, "Please rate the product and write your review.", callback);
        } else {
            JSONArray reviews = StoreData.get().optJSONArray("reviews");
            reviews.put(new JSONObject(Map.of("id", "rev-" + (reviews.length() + 1), "productId", productId, "rating", rating, "title", title, "body", body)));
            apiClient.answer("null", Void.class, callback);
        }
    }

    /** One page (from 1, 10 a page) of the app's notifications, newest first as the data lists them. */
    public void getNotificationsAsync(int page, ApiCallback<NotificationListPaginatedDto> callback) {
        JSONArray all = StoreData.get().optJSONArray("notifications");
        JSONArray content = new JSONArray();
        for (int i = (page - 1) * 10; all != null && i < Math.min(all.length(), page * 10); i++) {
            content.put(all.optJSONObject(i));
        }
        apiClient.answer("{\"content\":" + content + "}", NotificationListPaginatedDto.class, callback);
    }
}
