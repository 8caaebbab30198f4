/*
 * Forwards a click on whatever view it is attached to to the held activity's onBackPressed, acting
 * like the system back key.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/** The back button. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
