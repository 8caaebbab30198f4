// Stand-in for the Facebook SDK's app events logger: logs each event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, double value, Bundle params) {
        Log.i("FacebookEvents", name + " " + value + " " + params);
    }
}
