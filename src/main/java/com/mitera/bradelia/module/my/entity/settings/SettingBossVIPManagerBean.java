/*
 * Settings entry that records a click on the VIP management item through UserGrayFeatureManager,
 * then opens the VIP management screen.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.BossVIPManagerActivity;
import com.mitera.bradelia.request.UserGrayFeatureManager;

public class SettingBossVIPManagerBean extends SettingsBaseBean {

    public SettingBossVIPManagerBean() {
        super(18, "VIP功能管理");
    }

    @Override
    public void doAction(Context context) {
        // The click is marked before the activity starts, so it is recorded first.
        UserGrayFeatureManager.getInstance().markBossVipManagerClicked();
        BossVIPManagerActivity.start(context);
    }
}
