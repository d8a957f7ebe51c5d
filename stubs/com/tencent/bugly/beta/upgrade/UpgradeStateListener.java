// Stand-in for Tencent Bugly (com.tencent.bugly): told how an upgrade check went.
package com.tencent.bugly.beta.upgrade;

/** Each flag says whether the check was started by the user. */
public interface UpgradeStateListener {

    void onUpgradeFailed(boolean isManual);

    void onUpgradeSuccess(boolean isManual);

    void onUpgradeNoVersion(boolean isManual);

    void onUpgrading(boolean isManual);

    void onDownloadCompleted(boolean isManual);
}
