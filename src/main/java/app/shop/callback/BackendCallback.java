/*
 * Adapts the swagger client's four-method ApiCallback to a ResultCallback. Success passes the
 * decoded result and failure passes only the exception's message. Progress reports end here, and
 * the only state is the wrapped callback.
 */
package app.shop.callback;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/** Hands a backend answer to a ResultCallback: (true, result) or (false, the error message). */
public class BackendCallback<T> implements ApiCallback<T> {
    private final ResultCallback callback;

    public BackendCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The status code and headers are not passed on; results[0] is the exception's message.
        callback.onResult(false, e.getMessage());
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(true, result);
    }

    /**
     * Progress is not reported to the callback.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
