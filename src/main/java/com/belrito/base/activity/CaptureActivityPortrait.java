package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The barcode capture screen, in portrait. */
public class CaptureActivityPortrait extends CaptureActivity {
}
