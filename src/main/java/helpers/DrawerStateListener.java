/*
 * A drawer listener that, on each slide step, sets the overlay's visibility and alpha from the
 * offset. It also shifts the content by the same fraction of the drawer's width. When the drawer
 * opens fully, it hides the keyboard.
 */
package helpers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8MainActivity;

/**
 * Stands in for the drawer's own scrim: while the side menu slides, the overlay over the content
 * fades in with it and the content moves along with the menu.
 */
public class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    public final Theme8MainActivity activity;
    public final CoordinatorLayout content;
    public final View scrimOverlay;

    public DrawerStateListener(Theme8MainActivity activity, CoordinatorLayout content, View scrimOverlay) {
        this.activity = activity;
        this.content = content;
        this.scrimOverlay = scrimOverlay;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // The overlay is GONE at offset 0, so a closed overlay takes no touches. Its alpha follows
        // the offset; for example, 0.5 is half opaque.
        scrimOverlay.setVisibility(slideOffset > 0 ? View.VISIBLE : View.GONE);
        scrimOverlay.setAlpha(slideOffset);
        // RTL drawers push the content the other way. A 300 px drawer at offset 0.5 moves the
        // content by +150 px, or by -150 px under RTL.
        int direction = drawerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
        content.setTranslationX(direction * drawerView.getWidth() * slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        Utils.hideKeyboard(activity);
    }
}
