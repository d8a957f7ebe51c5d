/*
 * Settings row with id 2 and a true third base flag; activating it calls the listener's stick-top
 * callback, skipping the call when the listener is null.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatStickTopContactSettingBean extends ChatSettingsBaseBean {
    private ChatSettingListener listener;

    public ChatStickTopContactSettingBean(ChatSettingListener listener) {
        super(2, "关注联系人",true);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onStickTopClick();
        }
    }
}
