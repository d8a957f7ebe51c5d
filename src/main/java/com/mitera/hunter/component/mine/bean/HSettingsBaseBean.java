/*
 * Base for settings rows. Each row carries a type code, title, description and group and arrow
 * flags, and runs its own action on tap. Subclasses may compute the displayed description by
 * overriding getSettingDesc.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.bradelia.base.BaseEntity;

public abstract class HSettingsBaseBean extends BaseEntity {
    public int settingType;
    public String settingTitle;
    /**
     * The three-argument constructor leaves this default of "" in place.
     */
    public String settingDesc = "";

    public boolean needShowGroup;
    /**
     * Stays true with the three-argument constructor; only the five-argument one sets it.
     */
    public boolean isShowArrow = true;

    /**
     * Row type codes 1 through 7. The misspelled SETTING_CUSOTMER_SERVICE is the name in use.
     */
    public static final int SETTING_NOTIFY = 1;
    public static final int SETTING_ABOUT_US = 2;
    public static final int SETTING_CHANGE_IDENTITY = 3;
    public static final int SETTING_VERSION_UPDATE = 4;
    public static final int SETTING_CUSOTMER_SERVICE = 5;
    public static final int SETTING_ACCOUNT = 6;
    public static final int SETTING_DAC_SWITCH = 7;

    public HSettingsBaseBean(int settingType, String settingTitle, String settingDesc, boolean needShowGroup, boolean isShowArrow) {
        this.settingType = settingType;
        this.settingTitle = settingTitle;
        this.settingDesc = settingDesc;
        this.needShowGroup = needShowGroup;
        this.isShowArrow = isShowArrow;
    }

    public HSettingsBaseBean(int settingType, String settingTitle, boolean needShowGroup) {
        this.settingType = settingType;
        this.settingTitle = settingTitle;
        this.needShowGroup = needShowGroup;
    }

    public abstract void doAction(Context context);

    /**
     * Returns the stored text unless a subclass overrides it, as the version rows do.
     */
    public String getSettingDesc() {
        return settingDesc;
    }
}
