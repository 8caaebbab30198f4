package com.belrito.base.util;

import android.app.Activity;
import android.util.Log;

/** Screen and event tracking, with the guest-mode state of the session. */
public final class NavigationHelper {
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public boolean guestMode = true;

    /** Screens that are tracked by name. */
    public enum Screen {
        MENU
    }

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    public void onScreenOpened(Activity activity, String screen) {
        Log.i("Navigation", "screen " + screen + " on " + activity.getClass().getSimpleName());
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    public void trackEvent(String event) {
        Log.i("Navigation", "event " + event + (guestMode ? " (guest)" : ""));
    }
}
