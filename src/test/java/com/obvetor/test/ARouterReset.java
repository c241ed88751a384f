package com.obvetor.test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** ARouter's state is static and outlives a test; clear it so ARouter.init runs again on the new Application. */
public class ARouterReset {
    public static void clear() throws Exception {
        for (String name : new String[]{"launcher.ARouter", "launcher._ARouter"}) {
            Field f = Class.forName("com.alibaba.android.arouter." + name).getDeclaredField("hasInit");
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }
}
