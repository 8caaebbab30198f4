/*
 * A Runnable holding only a dialog, which run dismisses each time it is called.
 */
package listeners;

import android.app.AlertDialog;

import flow.ShopFlowCallback;

/** Dismisses the progress dialog on the UI thread once a ShopRequest call has finished (mode 0, the only one). */
public class DialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public DialogRunnable(ShopFlowCallback callback, AlertDialog dialog, int mode) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
