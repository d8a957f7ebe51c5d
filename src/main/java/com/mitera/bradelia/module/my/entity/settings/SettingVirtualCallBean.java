/*
 * Settings entry that opens the call authorization screen, passing 2 as its second argument, with
 * no tracking or extra state.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;

public class SettingVirtualCallBean extends SettingsBaseBean {

    public SettingVirtualCallBean() {
        super(21, "电话授权");
    }

    @Override
    public void doAction(Context context) {
        GeekVirtualCallAuthorizeActivity.start(context, 2);
    }
}
