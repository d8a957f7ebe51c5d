/*
 * Settings row with id 9 and a true third base flag; activating it opens remark and tag editing
 * through the listener with no note, no tags and source "3".
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatSetRemarkAndTagSettingBean extends ChatSettingsBaseBean {


    private static final long serialVersionUID = -3075687007553943589L;
    private final ChatSettingListener listener;

    public ChatSetRemarkAndTagSettingBean(ChatSettingListener listener) {
        super(9, "设置备注和标注",true);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        listener.onRemarkAndTagClick(null, null, "3");
    }

}
