package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One row of the general settings list. settingType picks the row's kind; a row whose
 * needShowGroup is set starts a new group.
 */
public abstract class SettingsBaseBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public int settingType;
    public String settingTitle;
    public boolean needShowGroup;

    public SettingsBaseBean(int settingType) {
        this.settingType = settingType;
    }

    public SettingsBaseBean(int settingType, String settingTitle) {
        this.settingType = settingType;
        this.settingTitle = settingTitle;
    }

    public SettingsBaseBean(int settingType, String settingTitle, boolean needShowGroup) {
        this.settingType = settingType;
        this.settingTitle = settingTitle;
        this.needShowGroup = needShowGroup;
    }

    /**
     * What a tap on the row does.
     */
    public abstract void doAction(Context context);
}
