/*
 * Settings entry that opens notification settings. Its third base argument is the inverse of
 * UserManager.isGeek(), read once when the bean is built.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;

public class SettingNotifyBean extends SettingsBaseBean {
    public SettingNotifyBean() {
        super(1, "通知与提醒", !UserManager.isGeek());
    }

    @Override
    public void doAction(Context context) {
        NotifySettingsActivity.start(context);
    }

}
