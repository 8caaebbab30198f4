package app.shop.flow;

import android.os.Handler;
import android.view.View;

/**
 * Both modes dismiss the dialog. Mode 0 also posts a follow-up task for the same initializer 500
 * ms later.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityInitializer dialog;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityInitializer initializer = this.dialog;
                initializer.dialogHolder.dialog.dismiss();
                new Handler().postDelayed(new androidx.appcompat.widget.a_2(initializer), 500);
                return;
            default:
                this.dialog.dialogHolder.dialog.dismiss();
                return;
        }
    }

    public DismissClickListener(ActivityInitializer initializer, int mode) {
        this.mode = mode;
        this.dialog = initializer;
    }
}
