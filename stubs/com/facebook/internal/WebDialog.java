// Stand-in for the Facebook SDK's web dialog: a plain dialog (its close button cancels it, ViewClickHandler kind 0).
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

/**
 * Loads no web page here.
 */
public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }
}
