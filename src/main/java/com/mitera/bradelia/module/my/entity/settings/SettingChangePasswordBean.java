/*
 * Settings entry whose label, tracking parameter and target screen all depend on whether the user
 * already has a password.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.ChangePasswordActivity;
import com.mitera.bradelia.module.my.activity.SetupPasswordActivity;

public class SettingChangePasswordBean extends SettingsBaseBean {
    public boolean hasPassword;

    public SettingChangePasswordBean(boolean hasPassword) {
        // The label is chosen once here, so changing hasPassword later alters doAction but not
        // this label.
        super(4, hasPassword ? "修改密码" : "设置密码", false);
        this.hasPassword = hasPassword;
    }

    @Override
    public void doAction(Context context) {
        // The tracking value p is "2" when a password exists and "1" when one must be set up.
        String p = hasPassword ? "2" : "1";
        EventTracker.obtain().action("setting-password").param("p", p).send();

        final Class<?> clazz = hasPassword ? ChangePasswordActivity.class : SetupPasswordActivity.class;
        final Intent intent = new Intent(context, clazz);
        ActivityNavigator.startActivity(context, intent);
    }
}
