// Stand-in for the Umeng common SDK (com.umeng.commonsdk, not served by Maven Central): analytics
// are not uploaded from this machine; the settings given to init are kept for a test to read.
package com.umeng.commonsdk;

import android.content.Context;

/** Umeng's start-up settings. */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile String appKey;
    private static volatile String channel;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
