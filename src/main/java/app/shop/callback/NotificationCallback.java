package app.shop.callback;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

import notification.NotificationPostRunnable;

/**
 * Hands the answer to the callback on the main thread: the page of notifications, or on failure
 * onResult(false, exception, requestCode). The progress methods are empty.
 */
public class NotificationCallback implements ApiCallback {
    public final ApiResultCallback callback;
    public final int requestCode;

    public NotificationCallback(ApiResultCallback callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, e, requestCode));
    }

    @Override
    public void onUploadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onSuccess(Object obj, int statusCode, Map map) {
        // obj must be a NotificationListPaginatedDto. It is passed to the main thread together
        // with requestCode.
        new Handler(Looper.getMainLooper()).post(new NotificationPostRunnable((NotificationListPaginatedDto) obj, callback, requestCode));
    }

    @Override
    public void onDownloadProgress(long bytes, long total, boolean done) {
    }
}
