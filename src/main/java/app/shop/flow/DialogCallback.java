/*
 * Bridges a blog lookup result to the UI by posting it to the main thread as a
 * DialogDismissRunnable, which dismisses the dialog and opens the matching blog screen.
 */
package app.shop.flow;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shop.callback.ResultCallback;

public final class DialogCallback implements ResultCallback {
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean flag;

    @Override
    public final void onResult(boolean success, Object[] args) {
        // Mode 0 uses the constructor that puts context before args, which leads to the
        // article-detail path. Any other mode leads to the blog-list path.
        switch (this.mode) {
            default: {
                new Handler(Looper.getMainLooper()).post(new DialogDismissRunnable(dialog, success, args, context, flag));
                return;
            }
            case 0: 
        }
        new Handler(Looper.getMainLooper()).post(new DialogDismissRunnable(dialog, success, context, args, flag));
    }

    public DialogCallback(AlertDialog alertDialog, Context context, Boolean flag, int mode) {
        this.mode = mode;
        this.dialog = alertDialog;
        this.context = context;
        this.flag = flag;
    }
}
