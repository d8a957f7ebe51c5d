/*
 * Settings entry that holds the user's nickname for display. Its action starts the WeChat-binding
 * settings screen through ActivityNavigator without passing the nickname along.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.BindWechatSettingActivity;

public class SettingBindWechatBean extends SettingsBaseBean {
    private static final long serialVersionUID = 8822158014131726081L;

    /**
     * Final and assigned once in the constructor; it stays null if the caller passes null.
     */
    public final String nickname;

    public SettingBindWechatBean(String nickname) {
        super(10, "绑定微信号", false);
        this.nickname = nickname;
    }

    @Override
    public void doAction(Context context) {
        final Intent intent = new Intent(context, BindWechatSettingActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }
}
