// Stand-in for Tencent Bugly (com.tencent.bugly): the upgrade and hot-fix settings (Beta). Upgrades
// and patches come from Tencent's servers, which this machine cannot reach: the settings are kept,
// no upgrade or patch ever arrives.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.util.ArrayList;
import java.util.List;

/** Upgrade and patch settings read by Bugly.init. */
public final class Beta {

    public static int smallIconId;
    public static int largeIconId;
    public static final List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
    public static UpgradeStateListener upgradeStateListener;
    public static BetaPatchListener betaPatchListener;
    public static String strNotificationDownloading = "正在下载";

    private Beta() {
    }
}
