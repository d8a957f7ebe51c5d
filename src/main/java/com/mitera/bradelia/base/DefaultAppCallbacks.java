/*
 * AppLifecycleCallbacks implementation that only logs a debug line on onCreate; the terminate and
 * memory hooks do nothing.
 */
package com.mitera.bradelia.base;

import android.content.Context;

import com.zalsara.lbase.util.L;

public class DefaultAppCallbacks implements AppLifecycleCallbacks {

    @Override
    public void onCreate(Context context) {
        L.d("CommonApplication", "=====onCreate======");

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onTerminate() {

    }
}
