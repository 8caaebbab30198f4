/*
 * Re-exports two main-screen layout resource ids under their R.layout names.
 */
package resources;

import app.shop.R;

/** Layouts of the main screen. */
public final class Layouts {
    public static final int activity_main_theme8 = R.layout.activity_main_theme8;
    public static final int layout_fast_action_theme8 = R.layout.layout_fast_action_theme8;
}
