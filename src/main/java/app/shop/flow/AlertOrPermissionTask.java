/*
 * Runnable with two behaviours, picked by which constructor was used. Mode 0 shows an "inform me"
 * alert with a back-in-stock icon and one OK button on the given activity. Mode 1 asks for the
 * phone-call permission on the activity held by the given ActivityInitializer.
 */
package app.shop.flow;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.belrito.BelritoApplication;

import app.shop.R;

public final class AlertOrPermissionTask implements Runnable {

    /**
     * 0 when built from an Activity, 1 when built from an ActivityInitializer; target holds the
     * matching object.
     */
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.target;
                new ActivityInitializer(activity).showAlert(R.drawable.back_in_stok_icon, BelritoApplication.instance.getResources().getString(R.string.product_detail_alert_title_inform_me_notification_request).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.product_detail_alert_message_inform_me), BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                // Any mode other than 0 casts target to ActivityInitializer, so only the second
                // constructor fits this branch.
                Activity hostActivity = (Activity) ((ActivityInitializer) this.target).activity;
                String[] permissions = new String[]{"android.permission.CALL_PHONE"};
                // The permission is requested, with request code 203, only when no rationale is
                // due; otherwise the task returns without doing anything.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permissions[0])) {
                    ActivityCompat.requestPermissions(hostActivity, permissions, 203);
                    return;
                }
                return;
        }
    }

    public AlertOrPermissionTask(Activity activity) {
        this.mode = 0;
        this.target = activity;
    }

    public AlertOrPermissionTask(ActivityInitializer activityInitializer) {
        this.mode = 1;
        this.target = activityInitializer;
    }
}
