// Stand-in for the AppsFlyer SDK's AppsFlyerLib: logs events, keeps the invite template id.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public String inviteOneLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes to the AppsFlyer log tag; the real SDK sends the event to AppsFlyer.
     */
    public void logEvent(Context context, String name, Map<String, Object> values) {
        Log.i("AppsFlyer", name + " " + values);
    }

    public void setAppInviteOneLink(String templateId) {
        inviteOneLink = templateId;
    }
}
