/*
 * Keeps one tracker for the whole process, reached through getInstance. Event entry points flatten
 * their input into a single string and pass it to trackEvent. trackEvent only writes that string
 * to the log, and tags it while guestMode is set. The Facebook and Firebase loggers are built from
 * BelritoApplication.instance when the class first loads, so that field is read at that moment.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import models.FeatureFlags;

/** Screen and event tracking, with the guest-mode state of the session. */
public final class NavigationHelper {
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    /**
     * Starts true, so events are tagged " (guest)" until setGuestMode(false) is called.
     */
    public boolean guestMode = true;
    public final AppEventsLogger facebookLogger = AppEventsLogger.newLogger(BelritoApplication.instance);
    public final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance);
    public final AnalyticsEvent pendingEvent = new AnalyticsEvent();
    public UserProperties userProperties = new UserProperties();

    /** Properties of the app user reported with the events. */
    public static class UserProperties {
        public String lastViewedProduct;

        public void setLastViewedProduct(String title) {
            lastViewedProduct = title;
        }
    }

    /** Screens that are tracked by name. */
    public enum Screen {
        MENU,
        PRODUCT_DETAIL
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

    public boolean getFacebookEnabled() {
        return FeatureFlags.isFacebookEnabled();
    }

    public void setUserProperties(UserProperties userProperties) {
        this.userProperties = userProperties;
    }

    public void saveEvent(AnalyticsEvent event) {
        // Joins the three parts with slashes: action "tap", category "menu" and label "logo" give
        // "tap/menu/logo". A null part prints as "null".
        trackEvent(event.action + "/" + event.category + "/" + event.label);
    }

    public void recordEvent(String url, String action) {
        // The action comes first, then a space, then the URL.
        trackEvent(action + " " + url);
    }

    public Bundle buildItems(String id, String title, int quantity, double price) {
        // Returns a new Bundle holding one item, under the keys item_id, item_name, quantity and
        // price.
        Bundle item = new Bundle();
        item.putString("item_id", id);
        item.putString("item_name", title);
        item.putInt("quantity", quantity);
        item.putDouble("price", price);
        return item;
    }
}
