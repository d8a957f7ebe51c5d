/*
 * Settings row with id 5 whose label is chosen once, at construction, by UserManager.isBoss();
 * activating it calls the listener's fit-or-unfit callback unless the listener is null.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

import com.mitera.bradelia.data.store.UserManager;

public class ChatFitOrUnfitSettingBean extends ChatSettingsBaseBean {
    private ChatSettingListener listener;

    public ChatFitOrUnfitSettingBean(ChatSettingListener listener) {
        super(5, UserManager.isBoss() ? "标记为不合适" : "对TA的职位不感兴趣");
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onFitOrUnfitClick();
        }
    }


}
