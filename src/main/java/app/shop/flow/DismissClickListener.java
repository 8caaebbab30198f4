package app.shop.flow;

import android.os.Handler;
import android.view.View;

/**
 * Both modes dismiss the dialog. Mode 0 also asks for the phone call permission (AlertOrPermissionTask
 * mode 1) 500 ms later.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityInitializer initializer;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                initializer.dialog.dismiss();
                new Handler().postDelayed(new AlertOrPermissionTask(initializer), 500);
                return;
            default:
                this.initializer.dialog.dismiss();
                return;
        }
    }

    public DismissClickListener(ActivityInitializer initializer, int mode) {
        this.mode = mode;
        this.initializer = initializer;
    }
}
