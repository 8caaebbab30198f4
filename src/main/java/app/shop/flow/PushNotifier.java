/*
 * Builds and posts a system notification on the "push" channel, creating the channel first;
 * tapping it opens tapIntent and dismisses it.
 */
package app.shop.flow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Posts a notification that opens an intent when tapped. */
public class PushNotifier {
    private final Context context;

    public PushNotifier(Context context) {
        this.context = context;
    }

    /** The image is not shown: it would need a download before the notification goes up. */
    public void show(String title, String body, Intent tapIntent, String imageUrl) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not fail, so this runs on every call without
        // a check; notification channels need Android 8.0 or later.
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        // The id is the current time cast to int, so each call posts a new notification instead of
        // replacing the last one. Request code 0 with FLAG_UPDATE_CURRENT makes intents that
        // compare equal share one PendingIntent, whose extras take the newest values.
        manager.notify((int) System.currentTimeMillis(), new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
