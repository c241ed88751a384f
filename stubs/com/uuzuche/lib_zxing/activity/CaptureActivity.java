// Plain stand-in of lib_zxing's scanner screen (not served): there is no camera here, so it finishes
// at once with no result.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes with no scan result, unlike lib_zxing's screen, which scans with the camera.
        finish();
    }
}
