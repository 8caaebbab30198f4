/*
 * The result callback for the token login. It always hides the progress bar first. It then either
 * shows the login error or posts a sticky MenuItemIdEvent and finishes.
 */
package login;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import app.shop.callback.ResultCallback;
import app.shop.graphql.GraphResponse;
import events.MenuItemIdEvent;

import org.greenrobot.eventbus.EventBus;

/** The login screen's answer to the stored-token customer login: a found customer ends the login (the main screen opens the login's "menuId" entry, if any), else the login error shows. */
public final class TokenLoginCallback implements ResultCallback {
    public final CommonLoginActivity activity;

    public TokenLoginCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.progressBar.setVisibility(View.GONE);
        // Short-circuit order matters: results[0] is cast and read only when success is true, so a
        // failed call never touches results.
        if (!success || ((GraphResponse) results[0]).get("customer") == null) {
            activity.showLoginError();
        } else {
            MenuItemIdEvent menuItemIdEvent = new MenuItemIdEvent();
            menuItemIdEvent.id = activity.getIntent().getStringExtra("menuId");
            // The event is sticky, so it stays on the bus for a subscriber that registers after
            // this screen finishes. The id is null when there is no "menuId" extra.
            EventBus.getDefault().postSticky(menuItemIdEvent);
            activity.finish();
        }
    }
}
