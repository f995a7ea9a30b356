package com.zalvinix.slble.activity.one.connect;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner that MainActivity ("aim" 0, add a bed) and SetActivity ("aim" 1) open through
 * zxing-android-embedded's ScanContract. It scans the code on the bed, whose text is the bed's BLE
 * name, and returns it as the scan result; the callers then open ConnectLoadingActivity with it.
 */
public class ConnectActivity extends CaptureActivity {
}
