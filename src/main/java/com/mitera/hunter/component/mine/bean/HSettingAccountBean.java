/*
 * Settings row, shown in a group with an arrow, that opens the account change screen.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.HunterMyChangeAccountActivity;

public class HSettingAccountBean extends HSettingsBaseBean {

    public HSettingAccountBean() {
        super(SETTING_ACCOUNT, App.getAppContext().getString(R.string.hunter_my_setting_account), true);
    }

    @Override
    public void doAction(Context context) {
        HunterMyChangeAccountActivity.start(context);
    }
}
