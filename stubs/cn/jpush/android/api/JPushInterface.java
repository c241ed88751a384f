// Plain stand-in for JPush's JPushInterface (the push service is not here): init starts nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }
}
