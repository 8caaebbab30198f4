/*
 * Handles a broadcast by showing the stored welcome push, when one exists, as a notification whose
 * tap opens ScanActivity with a welcomePush extra. It then records in preferences that the push
 * was shown, together with a push id built from a prefix and the current time. Two feature flags
 * then decide whether an analytics event for the sent push is built and sent, and whether a
 * delivered event carrying that stored id is logged. When no welcome push is stored, nothing
 * happens.
 */
package com.belrito.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.shop.flow.ModelStore;
import app.shop.flow.PushNotifier;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.ActionTracker;
import com.belrito.base.util.NavigationHelper;
import com.belrito.base.util.Utils;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import models.FeatureFlags;
import data.PushMessage;

import analytics.EventProperties;

import tracking.AnalyticsTracker;
import tracking.CustomerProperties;
import tracking.EventLogger;

public class WelcomePushBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null result is the only case that skips all of the work below, including the
        // preference writes.
        PushMessage welcomePush = ModelStore.getWelcomePush();
        if (welcomePush != null) {
            String title = welcomePush.getTitle();
            String body = welcomePush.getBody();
            String imageUrl = welcomePush.getImageUrl();
            Intent openIntent = new Intent(context, ScanActivity.class);
            openIntent.putExtra("welcomePush", true);

            new PushNotifier(context).show(title, body, openIntent, imageUrl);
            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", true).apply();

            // The id is the prefix followed by the current epoch milliseconds, so each broadcast
            // overwrites the previous id. It is read back from the same preferences in the push
            // tracking step below.
            BelritoApplication.instance.preferences.edit().putString("welcomePushId", Utils.getPushIdPrefix() + System.currentTimeMillis()).commit();

            // Makes sure the tracker instance exists before the event is sent
            Objects.requireNonNull(ActionTracker.getInstance());

            if(FeatureFlags.isKlaviyoEnabled()){
                JSONObject event = null;

                try {
                    event = AnalyticsTracker.createEvent("Welcome Push Notification Sent");
                    EventProperties properties = new EventProperties();
                    event.put("properties", AnalyticsTracker.toJson(properties));

                    CustomerProperties customerProperties = new CustomerProperties();
                    event.put("customer_properties", AnalyticsTracker.toJson(customerProperties));
                } catch (Exception e) {
                    // When building the event throws, a null event is still passed on to encode and
                    // send.
                    event = null;
                }

                AnalyticsTracker.send(AnalyticsTracker.encode(event));
            }

            // Makes sure the navigation helper instance exists before the push is logged
            Objects.requireNonNull(NavigationHelper.getInstance());

            if(FeatureFlags.isPushTrackingEnabled()) {
                // The parameters are filled in an anonymous HashMap subclass's initializer and
                // always carry action and type; pushId is added only when a stored id exists.
                HashMap<String, String> eventParams = new HashMap<String, String>() {
                    {
                        put("action", "delivered");
                        put("type", "welcome");
                    }
                };


                // An empty default means no id was stored, and the pushId entry is then left out.
                String id = BelritoApplication.instance.preferences.getString("welcomePushId", "");
                if(!TextUtils.isEmpty(id)) {
                    eventParams.put("pushId", id);
                }

                EventLogger.getInstance().logEvent("shopneyPush", eventParams);
            }
        }
    }

}
