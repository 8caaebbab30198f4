/*
 * One listener class serves two toolbar buttons, told apart by the mode fixed at construction.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme8.activity.Theme8MainActivity;

/**
 * Toolbar buttons of the main screen. Mode 0 (back button) goes back, mode 1 (chat button) opens
 * the chat with the shop.
 */
public class ClickListener implements View.OnClickListener {
    public final Theme8MainActivity activity;
    public final int mode;

    public ClickListener(Theme8MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 0 means back; every other mode, not just 1, opens the chat.
        if (mode == 0) {
            activity.onBackPressed();
        } else {
            // The chat starts with no extras, unlike the product screen's chat, which passes a
            // product id.
            activity.startActivity(new Intent(activity, MessageScreenActivity.class));
        }
    }
}
