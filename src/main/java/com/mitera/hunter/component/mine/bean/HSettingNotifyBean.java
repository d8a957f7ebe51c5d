/*
 * Settings row, shown in a group with an arrow, that opens notification settings.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.HNotifySettingActivity;

public class HSettingNotifyBean extends HSettingsBaseBean {

    public HSettingNotifyBean() {
        super(SETTING_NOTIFY, App.getAppContext().getString(R.string.hunter_setting_notify), true);
    }

    @Override
    public void doAction(Context context) {
        HNotifySettingActivity.start(context);
    }
}
