// Stand-in for the backend API's integration endpoints (swagger-codegen): review summaries from the store data file.
package io.swagger.client.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import appdata.RatingSummary;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import stubdata.StoreData;

public class IntegrationEndpointsApi {
    private final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Works the summary out from the data file's reviews instead of calling the backend; a product
     * without reviews gets 0 and 0.
     */
    public void getReviewSummaryAsync(String productId, ApiCallback<RatingSummary> callback) {
        try {
            JSONArray all = StoreData.get().getJSONArray("reviews");
            int count = 0;
            double sum = 0;
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("productId").equals(productId)) {
                    count++;
                    sum += all.getJSONObject(i).getDouble("rating");
                }
            }
            JSONObject summary = new JSONObject().put("totalReviews", count).put("averageRating", count == 0 ? 0 : sum / count);
            apiClient.answer(summary.toString(), RatingSummary.class, callback);
        } catch (JSONException e) {
            apiClient.refuse(500, e.getMessage(), callback);
        }
    }
}
