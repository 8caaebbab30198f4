/*
 * Re-exports two view ids, each equal to the R.id field of the same name.
 */
package shared;

import app.shop.R;

/** View ids shared by the themes' layouts. */
public final class SharedIds {
    public static final int container = R.id.container;
    public static final int coordinaterLy = R.id.coordinaterLy;
}
