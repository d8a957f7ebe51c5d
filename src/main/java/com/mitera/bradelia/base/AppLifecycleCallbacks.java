/*
 * Hooks for forwarding application create, terminate, low-memory and trim-memory events.
 */
package com.mitera.bradelia.base;

import android.content.Context;

/**
 * 生命周期扩展接口
 */
public interface AppLifecycleCallbacks {

    void onCreate(Context context);

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
