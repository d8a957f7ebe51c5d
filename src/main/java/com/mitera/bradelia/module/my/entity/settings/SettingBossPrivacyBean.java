/*
 * Settings entry for the boss-side privacy screen, launched through ActivityNavigator with a plain
 * intent that carries no extras.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.privacy.BossPrivacySettingsActivity;

public class SettingBossPrivacyBean extends SettingsBaseBean {

    public SettingBossPrivacyBean() {
        // Uses the same label as SettingPrivacyBean but a different id, 20, and it opens a
        // different activity.
        super(20, "隐私设置");
    }

    @Override
    public void doAction(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, BossPrivacySettingsActivity.class));
    }
}
