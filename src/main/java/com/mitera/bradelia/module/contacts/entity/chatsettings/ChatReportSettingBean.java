/*
 * Settings row with id 7; activating it calls the listener's report callback, and a null listener
 * turns the tap into a no-op.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatReportSettingBean extends ChatSettingsBaseBean {
    private ChatSettingListener listener;

    public ChatReportSettingBean(ChatSettingListener listener) {
        super(7, "举报对方");
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onReportClick();
        }
    }
}
