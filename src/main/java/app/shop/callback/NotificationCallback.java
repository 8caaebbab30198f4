package app.shop.callback;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

import notification.NotificationPostRunnable;

/**
 * Only onSuccess does anything. onFailure and the progress methods are empty, so the callback is
 * never called when the request fails.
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
