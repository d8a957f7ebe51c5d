/*
 * Settings row with id 4 and a true third base-constructor flag; activating it calls the
 * listener's competition callback, or does nothing when no listener was given.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatCompetitionInfoSettingBean extends ChatSettingsBaseBean {
    private ChatSettingListener listener;

    public ChatCompetitionInfoSettingBean(ChatSettingListener listener) {
        super(4, "查看个人竞争力分析",true);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onCompetitionClick();
        }
    }
}
