package com.facebook.login;

import android.view.View;
import android.widget.ListView;

/** The main screen's logo: opens the first side-menu entry (the home page). */
public final class e_2 implements View.OnClickListener {
    public final ListView menuList;

    public e_2(ListView menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onClick(View view) {
        menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
    }
}
