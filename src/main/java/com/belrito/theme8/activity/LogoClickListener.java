/*
 * Clicking the logo fakes a tap on the side menu's first row, so the list's own item listener does
 * the navigation.
 */
package com.belrito.theme8.activity;

import android.view.View;
import android.widget.ListView;

/** The main screen's logo: opens the first side-menu entry (the home page). */
public final class LogoClickListener implements View.OnClickListener {
    public final ListView menuList;

    public LogoClickListener(ListView menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onClick(View view) {
        // getView(0, null, null) builds a fresh row view just for the click. The adapter must have
        // at least one row.
        menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
    }
}
