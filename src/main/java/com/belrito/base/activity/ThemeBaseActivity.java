/*
 * Gives the theme main screens shared helpers. applyTheme paints the window background, loadMenu
 * builds the side menu from the stored items plus a logout entry when signed in, and openPage
 * turns a menu entry into a fragment page, another screen or a link. Pages go through
 * showFragment, which either resets the back stack for a root page or stacks the page over the
 * current one.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.Utils;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchRunnable;
import app.handlers.TaskRunnable;
import app.shop.R;
import app.shop.flow.ModelStore;
import data.MenuItem;
import data.SpecialMenuItem;
import data.ThemeSettings;
import events.MenuRefreshEvent;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

/**
 * Base of the themes' main screens: a title bar with a title history, the side menu entries, and
 * a container in which the menu entries open as pages.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {
    public TextView titleView;
    public List<String> titleHistory;
    /** The side menu: data.MenuItem entries, then a LOGOUT_MENU SpecialMenuItem while logged in. */
    public List<Object> menuItems;
    /**
     * The launching intent's extras; null when the intent carried none.
     */
    public Bundle extras;
    /** Milliseconds a page waits before it opens, so the closing drawer stays smooth. */
    public int transitionDelay = 320;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
    }

    /** Takes the active theme's background colour. */
    public void applyTheme() {
        ThemeSettings theme = Utils.getTheme();
        // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB", or the
        // call throws.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
    }

    /** Called once the screen's views are bound. */
    public void finishSetup() {
        // The null is cast so the DispatchRunnable constructor taking a Runnable is chosen; run()
        // executes directly on the calling thread.
        new DispatchRunnable(this, (Runnable) null).run();
    }

    /** Reads the menu into menuItems, then runs then (may be null). */
    public void loadMenu(Runnable then) {
        // A fresh copy on each call, so the logout entry is never added to the stored results.
        menuItems = new ArrayList<>(ModelStore.getMenuItems(Realm.getDefaultInstance()));
        if (BelritoApplication.instance.loggedIn) {
            // Added last, so it is always the final entry.
            menuItems.add(new SpecialMenuItem("LOGOUT_MENU"));
        }
        if (then != null) {
            then.run();
        }
    }

    /**
     * Shows a fragment in the container. Mode 0 (or none) makes it the root page (the back stack
     * is emptied); any other mode puts it over the current page, so back returns there.
     */
    public void showFragment(int containerId, Activity activity, BaseFragment fragment, String tag, Short mode) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Mode null or 0 makes a root page; mode 1, for example, stacks the page.
        boolean root = mode == null || mode == 0;
        if (root) {
            // Popping with a null name and INCLUSIVE removes every back-stack entry, so back from
            // a root page leaves the screen.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (!root) {
            // Named with the tag so the entry can be found by name later; a null tag is allowed.
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous, so the page appears on a later main-loop pass, unlike the
        // immediate pop above.
        transaction.commit();
    }

    /**
     * Opens a menu entry: its page in the container (tagged with the entry id when tagged, shown
     * in the given mode), its screen, or its link. LOGOUT_MENU logs out and refreshes the menu.
     */
    public void openPage(Object item, Bundle arguments, boolean tagged, Short mode) {
        // Any SpecialMenuItem is treated as logout: the stored Customer rows are deleted, and a
        // MenuRefreshEvent lets listeners rebuild the menu.
        if (item instanceof SpecialMenuItem) {
            BelritoApplication.instance.loggedIn = false;
            Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(models.Customer.class));
            EventBus.getDefault().post(new MenuRefreshEvent());
            return;
        }
        MenuItem menuItem = (MenuItem) item;
        // A caller's bundle is written into directly, so its keys with the same names are
        // overwritten.
        Bundle args = arguments != null ? arguments : new Bundle();
        String page;
        switch (menuItem.getType()) {
            case "MY_ORDER":
                // MY_ORDER is handed to TaskRunnable after the drawer delay, along with tagged and
                // mode.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, tagged, menuItem, this, mode), transitionDelay);
                return;
            case "URL":
                // URL entries open their target link at once, with no delay.
                Utils.openUrl(this, menuItem.getTarget());
                return;
            case "LOYALTY":
            case "BASKET":
            case "SEARCH":
            case "SHOPNEY_MESSAGE":
                // These four types open their own screen class after the delay, each given the
                // entry's target as "target", which CommonLoyaltyActivity reads.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, new Intent(this, Utils.getActivityClass(menuItem, false))
                        .putExtra("target", menuItem.getTarget())), transitionDelay);
                return;
            case "MY_ACCOUNT":
                // A signed-out user gets the login screen instead of the profile page, with no
                // delay.
                if (!BelritoApplication.instance.loggedIn) {
                    startActivity(new Intent(this, CommonLoginActivity.class));
                    return;
                }
                page = "profile";
                break;
            case "PAGE":
                args.putString("pageId", menuItem.getTarget());
                page = "page";
                break;
            case "BLOG":
                args.putString("blogId", menuItem.getTarget());
                page = "blog";
                break;
            case "CATEGORY":
                // A category opens the product list in the "TYPE1" style over the target
                // collection, with source "CATEGORY".
                args.putString("listType", "TYPE1");
                args.putString("collectionId", menuItem.getTarget());
                args.putString("source", "CATEGORY");
                page = "products";
                break;
            case "SHOWCASE":
                args.putString("showcaseId", menuItem.getTarget());
                args.putString("title", menuItem.getTitle());
                page = "showcase";
                break;
            case "GROUP":
                // GROUP adds no arguments beyond those passed in.
                page = "collections";
                break;
            default:
                // Unknown types do nothing.
                return;
        }
        // The entry id is the fragment tag only when tagged is true; createFragment builds the
        // page from its name.
        showFragment(R.id.container, this, Utils.createFragment(page, false, this, args), tagged ? menuItem.getId() : null, mode);
    }
}
