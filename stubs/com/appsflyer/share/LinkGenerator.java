// Stand-in for the AppsFlyer SDK's LinkGenerator: the link is made here, from the invite template id and the parameters.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;

public class LinkGenerator {
    private final Uri.Builder link = new Uri.Builder().scheme("https").authority("app.onelink.me");

    public LinkGenerator addParameter(String key, String value) {
        link.appendQueryParameter(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        return addParameter("pid", channel);
    }

    /**
     * Answers at once and never calls onResponseError; the SDK gets the link from its server.
     */
    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        listener.onResponse(link.path(AppsFlyerLib.getInstance().inviteOneLink).build().toString());
    }
}
