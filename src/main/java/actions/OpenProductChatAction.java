/*
 * Finishes a login through LoginCompletedAction's shared instance, so the session and menu flags
 * are set first, and then records a product_chat event; it keeps no state of its own.
 */
package actions;

import com.belrito.base.util.NavigationHelper;

import java.util.function.Consumer;

/** A login from a product page that goes on to the product chat. */
public final class OpenProductChatAction implements Consumer<String> {
    public static final OpenProductChatAction INSTANCE = new OpenProductChatAction();

    @Override
    public void accept(String applicationId) {
        LoginCompletedAction.INSTANCE.accept(applicationId);
        NavigationHelper.getInstance().trackEvent("product_chat");
    }
}
