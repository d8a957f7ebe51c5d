/*
 * Settings row with id 10 whose label is a fixed prefix followed by the note; activating it passes
 * the stored note and tags to the listener.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

public class ChatRemarkSettingBean extends ChatSettingsBaseBean {

	private static final long serialVersionUID = -3075687007553943589L;

	private final ChatSettingListener listener;
    private final String note;
    private final String tags;

	public ChatRemarkSettingBean(ChatSettingListener listener, boolean overdueFlag, String note, String tags) {
		super(10, "描述    "+ note, overdueFlag);
		this.listener = listener;
        this.note = note;
        this.tags = tags;
	}

	@Override
	public void doAction(Context context) {
        // The "1" separates this call from the tag row's "2" and the set-remark row's "3", which
        // use the same callback.
        listener.onRemarkAndTagClick(note, tags, "1");
	}

}
