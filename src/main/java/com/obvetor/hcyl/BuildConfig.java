package com.obvetor.hcyl;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obvetor.hcyl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "stage";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String ENVIRONMENT = "stage";
}
