/*
 * Settings entry whose action opens the account-and-binding screen; the constructor passes a fixed
 * id, a label and true to the base bean.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.AccountAndBindingActivity;

public class SettingAccountAndBindingBean extends SettingsBaseBean {

    public SettingAccountAndBindingBean() {
        super(15, "账号与绑定", true);
    }

    @Override
    public void doAction(Context context) {
        AccountAndBindingActivity.start(context);
    }
}
