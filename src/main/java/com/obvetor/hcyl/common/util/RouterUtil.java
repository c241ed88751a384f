/*
 * Holds route path constants. The H5 route joins the app group prefix to its page name, giving
 * "/app/H5PAGE".
 */
package com.obvetor.hcyl.common.util;

public class RouterUtil {

    public static class APP {
        private static final String App = "/app";

        public final static String BASE_H5 = App + "/H5PAGE";
    }
}
