/*
 * Settings row with id 6 that, when activated, forwards the tap to the listener's blacklist
 * callback; a null listener makes the tap do nothing.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatBlackListSettingBean extends ChatSettingsBaseBean {
    private ChatSettingListener listener;

    public ChatBlackListSettingBean(ChatSettingListener listener) {
        super(6, "将对方加入黑名单");
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onBlackListClick();
        }
    }
}
