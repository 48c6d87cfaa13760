package com.quavotec.pfei;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quavotec.pfei";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String MCHMP_API_KEY_64 = "YOUR_MAILCHIMP_API_KEY_BASE64";
    public static final int VERSION_CODE = 236;
    public static final String VERSION_NAME = "11.1.5";
}
