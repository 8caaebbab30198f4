// Stand-in for zxing-android-embedded's capture screen: no camera; the code comes from extra or property "scan.code".
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import scanner.ScanResult;

/** Returns the code as the library does (DispatchRunnable type 6); without one it stays open until back. */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's screen reads codes from the camera, not from this extra.
        String code = getIntent().getStringExtra("scan.code");
        if (code == null) {
            code = System.getProperty("scan.code");
        }
        if (code != null) {
            ScanResult scan = new ScanResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(new CaptureManager.BarcodeCallback(new CaptureManager(this)), scan));
        }
    }
}
