package com.mitera.bradelia.config;

/**
 * Fixed settings of this build: the app's numbers and channel, prefixes for stored keys and
 * extras, and the application keys of the services the app starts. Every third-party key is left
 * empty here: on this machine each service runs through a local stand-in that needs none.
 */
public class AppConfig {
    /** The app's id sent with every request. */
    public static final int APP_ID = 1001;
    /** The channel this build is handed out through. */
    public static final String CHANNEL = "local";
    /** The version the message client reports to the chat server. */
    public static final String VERSION = "1.0.0";

    /** Prefix of stored keys: the package name and a dot, as in ConfigKeys. */
    public static final String KEY_PREFIX = ConfigKeys.packageName + ".";
    /** Prefix of intent extras: the package name and a dot. */
    public static final String PREFIX = ConfigKeys.packageName + ".";

    /** Crash reporting. */
    public static final String BUGLY_APP_ID = "";
    /** Analytics. */
    public static final String UMENG_APP_KEY = "";

    /** Vendor push services. */
    public static final String OPPO_APP_KEY = "";
    public static final String OPPO_APP_SECRET = "";
    public static final String MI_APP_ID = "";
    public static final String MI_APP_KEY = "";
    public static final String MEIZU_APP_ID = "";
    public static final String MEIZU_APP_KEY = "";

    /** Face verification: the registered app id, and whether the compared photo is returned. */
    public static final String TENCENT_FACE_APP_ID = "";
    public static final boolean FACE_COMPARE_OPTION = false;
}
