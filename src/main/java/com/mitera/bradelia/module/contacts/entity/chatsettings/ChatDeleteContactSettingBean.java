/*
 * Settings row built with only the id 8 and no label; activating it calls the listener's
 * delete-contact callback, or does nothing if the listener is null.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatDeleteContactSettingBean extends ChatSettingsBaseBean {
    private ChatSettingListener listener;

    public ChatDeleteContactSettingBean(ChatSettingListener listener) {
        super(8);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onDeleteContactClick();
        }
    }
}
