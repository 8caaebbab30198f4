/*
 * Click listener that turns a tap on the main screen's menu button into a DrawerOpenEvent, handed
 * straight to the main activity's onEvent rather than posted on the event bus.
 */
package clicks;

import android.view.View;

import com.belrito.theme8.activity.Theme8MainActivity;

import actions.DrawerOpenEvent;

/** The main screen's menu button: opens the side menu as a DrawerOpenEvent does (tracked too). */
public class MenuButtonListener implements View.OnClickListener {
    public final Theme8MainActivity activity;

    public MenuButtonListener(Theme8MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onEvent(new DrawerOpenEvent());
    }
}
