package com;

import android.app.Application;

import com.zalsara.lbase.util.L;

/**
 * First step of the main process's own startup, run by MainAppInit right after the shared base
 * setup. The tree holds nothing else that this step sets up, so it only records that the main
 * process started.
 */
public class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(Application application) {
        L.d("AppBootstrap", "main process start: " + application.getPackageName());
    }
}
