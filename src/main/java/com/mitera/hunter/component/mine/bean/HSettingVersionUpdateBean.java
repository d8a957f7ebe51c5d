/*
 * Version update row that shows the current version and passes each tap to a callback set by the
 * about-us adapter.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.hunter.component.mine.adpter.HAboutUsAdapter;

public class HSettingVersionUpdateBean extends HSettingsBaseBean {

    public String currentVersionName;
    public String newVersionName;
    public boolean showUpgrade;
    /**
     * Optional; it stays null until setListener is called.
     */
    private HAboutUsAdapter.ActionCallback listener;

    public HSettingVersionUpdateBean(String currentVersionName, String newVersionName, boolean showUpgrade) {
        super(SETTING_VERSION_UPDATE, "版本更新", "", true, false);
        this.currentVersionName = currentVersionName;
        this.newVersionName = newVersionName;
        this.showUpgrade = showUpgrade;
    }

    public void setListener(HAboutUsAdapter.ActionCallback listener) {
        this.listener = listener;
    }


    @Override
    public void doAction(Context context) {
        // With no listener, a tap does nothing.
        if (null != listener) {
            listener.onAction();
        }
    }

    @Override
    public String getSettingDesc() {
        // Shows "V " plus the current version, ignoring the stored description.
        return "V " + currentVersionName;
    }
}
