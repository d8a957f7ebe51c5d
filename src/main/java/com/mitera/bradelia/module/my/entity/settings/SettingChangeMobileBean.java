/*
 * Settings entry that keeps the phone number for display and opens the change-mobile screen. The
 * intent carries no extras, so the number is not handed to that screen.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.ChangeMobileActivity;

public class SettingChangeMobileBean extends SettingsBaseBean {
    private static final long serialVersionUID = 5822158014131729081L;

    /**
     * Final, and set once from the constructor argument.
     */
    public final String phoneNumber;

    public SettingChangeMobileBean(String phoneNumber) {
        super(3, "修改手机号");
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void doAction(Context context) {
        final Intent intent = new Intent(context, ChangeMobileActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }
}
