package network;

import java.util.List;
import java.util.Map;

import app.shop.callback.ResultCallback;
import appdata.RatingSummary;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/** Hands a product's review summary (request requestId) to the callback. */
public class ReviewSummaryCallback implements ApiCallback<RatingSummary> {
    private final ResultCallback callback;

    public ReviewSummaryCallback(String productId, String requestId, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(false);
    }

    @Override
    public void onSuccess(RatingSummary result, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(true, result);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
