/*
 * Handles the feedback tap. It starts the chat screen when the user is logged in, else the login
 * screen, and gives either the same extras.
 */
package detail;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

/** Opens the product chat; logged out, the login first, which goes on to the chat. */
public class FeedbackClickListener implements View.OnClickListener {
    private final Theme8ProductDetailActivity activity;

    public FeedbackClickListener(Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // loggedIn is read at tap time, so a login made while this screen stays open counts on the
        // next tap.
        Class<?> screen = BelritoApplication.instance.loggedIn ? MessageScreenActivity.class : CommonLoginActivity.class;
        // Both targets receive type "productDetail" and the activity's productId, so the login
        // screen holds what the chat needs.
        activity.startActivity(new Intent(activity, screen).putExtra("type", "productDetail").putExtra("productId", activity.productId));
    }
}
