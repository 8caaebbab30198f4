/*
 * A Runnable that, after login, starts the screen named by the activity's returnTarget class name.
 */
package handlers;

import android.content.Intent;

import com.belrito.base.activity.CommonLoginActivity;

/** Mode 1, the only one: after a login, opens the screen (class name) the login was started for. */
public final class DelayedLoginAction implements Runnable {
    public final CommonLoginActivity activity;
    public final int mode;

    public DelayedLoginAction(CommonLoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // returnTarget is read when run, not when built. A name with no matching activity makes
        // startActivity throw ActivityNotFoundException.
        activity.startActivity(new Intent().setClassName(activity, activity.returnTarget));
    }
}
