/*
 * Finishes a login through LoginCompletedAction's shared instance, so the session and menu flags
 * are set before this action's own service_manager event is recorded; it keeps no state.
 */
package actions;

import com.belrito.base.util.NavigationHelper;

import java.util.function.Consumer;

/** A login started by the service manager, which goes back to the home screen. */
public final class OpenServiceManagerAction implements Consumer<String> {
    public static final OpenServiceManagerAction INSTANCE = new OpenServiceManagerAction();

    @Override
    public void accept(String applicationId) {
        LoginCompletedAction.INSTANCE.accept(applicationId);
        NavigationHelper.getInstance().trackEvent("service_manager");
    }
}
