/*
 * Animation resource ids in one place: the fades come from the platform, the slides from the app's
 * resources.
 */
package base;

import app.shop.R;

/** Screen transitions. */
public final class BaseAnims {
    public static final int fade_in = android.R.anim.fade_in;
    public static final int fade_out = android.R.anim.fade_out;
    public static final int slide_in_top = R.anim.slide_in_top;
    public static final int slide_out_down = R.anim.slide_out_down;
}
