/*
 * Gathers into one class the view id constants the main screen looks up, each equal to the R.id
 * value of the same name.
 */
package resources;

import app.shop.R;

/** View ids of the main screen's layouts. */
public final class Ids {
    /**
     * Callers pass these to findViewById exactly as they would the R.id fields. Renaming a view id
     * in a layout means changing its line here too.
     */
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int chat_button = R.id.chat_button;
    public static final int compIv = R.id.compIv;
    public static final int company_image = R.id.company_image;
    public static final int currencyTv = R.id.currencyTv;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fastActionLayout = R.id.fastActionLayout;
    public static final int fastActionParentLy = R.id.fastActionParentLy;
    public static final int line = R.id.line;
    public static final int listview = R.id.listview;
    public static final int menu_button = R.id.menu_button;
    public static final int primarySocialTv = R.id.primarySocialTv;
    public static final int secondarySocialTv = R.id.secondarySocialTv;
    public static final int seperatorV = R.id.seperatorV;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
}
