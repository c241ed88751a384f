/*
 * Stands in for DexFile under Robolectric so that ARouter's class scan finds its generated route
 * classes on the JVM class path. entries lists every .class file in each class-path directory
 * named com/alibaba/android/arouter/routes.
 */
package com.obvetor.test;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** Host part: on the JVM there is no dex; list the route classes of the class path as the APK's dex would. */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * The file name is ignored, so every instance lists the same classes.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> dirs = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (dirs.hasMoreElements()) {
            for (String f : new File(dirs.nextElement().toURI()).list()) {
                if (f.endsWith(".class")) {
                    // Drops ".class" and turns the path into a package, e.g. X.class gives
                    // com.alibaba.android.arouter.routes.X.
                    names.add(ROUTES.replace('/', '.') + "." + f.substring(0, f.length() - 6));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
