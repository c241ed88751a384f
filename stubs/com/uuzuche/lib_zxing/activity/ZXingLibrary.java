// Plain stand-in of the lib_zxing scanner library (not served; the camera is a device that is not
// here): nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /**
     * Empty here, unlike lib_zxing, which records the screen's display metrics.
     */
    public static void initDisplayOpinion(Context context) {
    }
}
