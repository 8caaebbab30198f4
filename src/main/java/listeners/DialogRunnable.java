package listeners;

import android.app.AlertDialog;

import com.belrito.theme8.activity.Theme8MainActivity;

import org.greenrobot.eventbus.EventBus;

import events.RefreshEvent;

/**
 * Runs on the UI thread after the managed currency was refreshed (mode 0, the only one): closes the
 * progress dialog, shows the new currency in the footer label and reopens the first menu entry so
 * its prices are shown again.
 */
public class DialogRunnable implements Runnable {
    public final Theme8MainActivity activity;
    public final AlertDialog dialog;

    public DialogRunnable(Theme8MainActivity activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        activity.updateCurrencyLabel();
        EventBus.getDefault().post(new RefreshEvent());
    }
}
