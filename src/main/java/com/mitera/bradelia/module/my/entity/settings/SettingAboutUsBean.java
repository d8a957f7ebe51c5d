/*
 * Settings entry that carries the current and newer version names plus an upgrade flag for
 * display; selecting it only opens the about-us screen.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.AboutUsActivity;

public class SettingAboutUsBean extends SettingsBaseBean {
    public String currentVersionName;
    public String newVersionName;
    /**
     * Set from the constructor's show argument; doAction reads neither this nor the two version
     * fields.
     */
    public boolean showUpgrade;

    public SettingAboutUsBean(String currentVersion, String newVersion, boolean show) {
        super(7, "关于示例招聘");
        this.currentVersionName = currentVersion;
        this.newVersionName = newVersion;
        this.showUpgrade = show;
    }

    @Override
    public void doAction(Context context) {
        AboutUsActivity.start(context);
    }
}
