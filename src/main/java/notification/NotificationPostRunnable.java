/*
 * A Runnable that carries a page of notifications, the target callback and the request code fixed
 * at construction. When run, it always reports them as a success, so the handler it is posted to
 * decides which thread the callback runs on.
 */
package notification;

import app.shop.callback.ApiResultCallback;
import io.swagger.client.model.NotificationListPaginatedDto;

/** Hands a page of notifications with the request code to the screen that asked (main thread). */
public final class NotificationPostRunnable implements Runnable {
    private final NotificationListPaginatedDto notifications;
    private final ApiResultCallback callback;
    private final int requestCode;

    public NotificationPostRunnable(NotificationListPaginatedDto notifications, ApiResultCallback callback, int requestCode) {
        this.notifications = notifications;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        callback.onResult(true, notifications, requestCode);
    }
}
