// Stand-in for zxing-android-embedded's CaptureManager: the capture activity, and whether to save the frame image.
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class CaptureManager {
    public final Activity activity;
    /** Stays false: the stand-in has no camera frame to save. */
    public boolean returnBarcodeImagePath;

    public CaptureManager(Activity activity) {
        this.activity = activity;
    }

    public void closeAndFinish() {
        // Finishes at once; the library's manager closes the camera first.
        activity.finish();
    }

    /** The barcode callback of a capture. */
    public static class BarcodeCallback {
        public final CaptureManager captureManager;

        public BarcodeCallback(CaptureManager captureManager) {
            this.captureManager = captureManager;
        }
    }
}
