/*
 * Settings entry for the general privacy screen, opened through ActivityNavigator, after which a
 * "privacy-setting-click" tracking event is sent.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;

public class SettingPrivacyBean extends SettingsBaseBean {

    public SettingPrivacyBean() {
        super(14, "隐私设置");
    }

    @Override
    public void doAction(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, PrivacySettingsActivity.class));
        // Unlike in SettingBossQaReplyBean, tracking here follows navigation.
        EventTracker.obtain().action("privacy-setting-click").send();
    }
}
