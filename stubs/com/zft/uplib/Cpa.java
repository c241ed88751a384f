// Plain stand-in of com.zft.uplib (the maker's library, not served): init keeps the application context.
package com.zft.uplib;

import android.content.Context;

public class Cpa {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
