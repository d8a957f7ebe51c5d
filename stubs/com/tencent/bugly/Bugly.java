// Stand-in for Tencent Bugly (com.tencent.bugly): its entry point. Bugly itself is served, but its
// upgrade and hot-fix half needs Tinker (not served) and it uploads to servers this machine cannot
// reach: init only installs the local crash logger of the CrashReport stand-in and reports to the
// upgrade listener that there is no new version.
package com.tencent.bugly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

/** Starts crash logging; the upgrade check always finds no new version. */
public final class Bugly {

    private static volatile boolean initialized;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        init(context, appId, isDebug, new CrashReport.UserStrategy(context));
    }

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        CrashReport.install(context, appId, isDebug, strategy);
        initialized = true;
        if (Beta.upgradeStateListener != null) {
            final com.tencent.bugly.beta.upgrade.UpgradeStateListener listener = Beta.upgradeStateListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpgradeNoVersion(false);
                }
            });
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
