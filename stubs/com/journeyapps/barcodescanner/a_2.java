// Stand-in for zxing-android-embedded's CaptureManager: a is the capture activity, d asks for the frame image.
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class a_2 {
    public final Activity a;
    /** Stays false: the stand-in has no camera frame to save. */
    public boolean d;

    public a_2(Activity activity) {
        this.a = activity;
    }

    /** Closes the capture screen. */
    public void a() {
        a.finish();
    }

    /** The barcode callback of a capture; this$0 is its capture. */
    public static class a {
        public final a_2 this$0;

        public a(a_2 capture) {
            this.this$0 = capture;
        }
    }
}
