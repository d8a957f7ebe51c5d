/*
 * Settings entry for unfit reply phrases. The caller decides the third base argument through
 * showRedDot, and the action opens UnfitSettingActivity with 2.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.unfit.UnfitSettingActivity;

public class UnfitSettingBean extends SettingsBaseBean {
    public UnfitSettingBean(boolean showRedDot) {
        super(11, "不合适回复语", showRedDot);
    }

    @Override
    public void doAction(Context context) {
        UnfitSettingActivity.start(context, 2);
    }
}
