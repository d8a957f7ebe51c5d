/*
 * Settings entry that holds version names and an upgrade flag for display, and forwards its click
 * to a VersionUpdateListener.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.adapter.VersionUpdateListener;

public class SettingVersionUpdateBean extends SettingsBaseBean {

    /**
     * The constructor does not set this, so it stays null until setListener runs.
     */
    private VersionUpdateListener listener;
    public String currentVersionName;
    public String newVersionName;
    public boolean showUpgrade;

    public SettingVersionUpdateBean(String currentVersion, String newVersion, boolean show) {
        super(5, "版本更新", true);
        this.currentVersionName = currentVersion;
        this.newVersionName = newVersion;
        this.showUpgrade = show;
    }

    /**
     * Must be called before the entry is clicked; until then doAction does nothing.
     */
    public void setListener(VersionUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onUpgradeClick();
        }
    }
}
