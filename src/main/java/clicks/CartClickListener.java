/*
 * Click listener for the main screen's cart button that starts the basket screen with no extras,
 * so the basket rebuilds itself from the saved items in the application.
 */
package clicks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.theme8.activity.Theme8MainActivity;

/** The main screen's cart button: opens the basket. */
public class CartClickListener implements View.OnClickListener {
    public final Theme8MainActivity activity;

    public CartClickListener(Theme8MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CommonBasketActivity.class));
    }
}
