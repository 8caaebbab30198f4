/*
 * Marks the app session as logged in and flags the menu to be rebuilt, then records a
 * login_completed event tagged with the application id; the product chat and service manager
 * actions run this first.
 */
package actions;

import com.belrito.BelritoApplication;
import com.belrito.base.util.NavigationHelper;

import java.util.function.Consumer;

/** After a login: the session is logged in and the menu is rebuilt for it. */
public final class LoginCompletedAction implements Consumer<String> {
    public static final LoginCompletedAction INSTANCE = new LoginCompletedAction();

    @Override
    public void accept(String applicationId) {
        BelritoApplication.instance.loggedIn = true;
        BelritoApplication.instance.menuUpdated = true;
        NavigationHelper.getInstance().trackEvent("login_completed " + applicationId);
    }
}
