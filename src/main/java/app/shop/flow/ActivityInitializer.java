/*
 * Wraps an activity context to show single-button AlertDialogs made by builder, and locks the
 * activity to portrait. Each dialog shown replaces the dialog field, so only the last one is kept
 * there.
 */
package app.shop.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;

import app.shop.R;

/** Shows the app's one-button dialogs on an activity and prepares the activity's window. */
public class ActivityInitializer {
    /**
     * Typed as Context, but init casts it to Activity, so it must be an Activity; AlertDialogs
     * also need an activity window to show.
     */
    public final Context activity;
    /** The dialog shown last. */
    public AlertDialog dialog;

    public ActivityInitializer(Context activity) {
        this.activity = activity;
    }

    /** The app's screens are portrait. */
    public void init() {
        ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Tells the buyer the order is complete; its OK button runs next. */
    public void initialize(Runnable next) {
        // Not cancelable, so back presses and outside taps don't close it, and next runs only from
        // OK.
        showMessage(activity.getString(R.string.order_completed_message), activity.getString(R.string.button_title_ok), next, false);
    }

    /** A message whose button runs action (may be null) after closing the dialog. */
    public void showMessage(String message, String buttonText, Runnable action, boolean cancelable) {
        // show() returns the dialog it shows, which replaces any earlier one in dialog without
        // closing that earlier one.
        dialog = builder(buttonText, action, cancelable).setMessage(message).show();
    }

    /** A titled alert with an icon; its button runs action (may be null). */
    public void showAlert(int icon, String title, String message, String buttonText, Runnable action, boolean cancelable) {
        dialog = builder(buttonText, action, cancelable).setIcon(icon).setTitle(title).setMessage(message).show();
    }

    private AlertDialog.Builder builder(String buttonText, Runnable action, boolean cancelable) {
        // The button closes the dialog whether or not an action was given; with a null action it
        // only closes.
        return new AlertDialog.Builder(activity).setCancelable(cancelable).setPositiveButton(buttonText, (dialog, which) -> {
            if (action != null) {
                action.run();
            }
        });
    }
}
