/*
 * Settings row with id 11 labeled by the tags in a colored font; activating it passes the stored
 * note and tags to the listener with source "2".
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;
import android.text.Html;

public class ChatTagSettingBean extends ChatSettingsBaseBean {


    private static final long serialVersionUID = -3075687007553943589L;
    private final ChatSettingListener listener;
    private final String note;
    private final String tags;

    public ChatTagSettingBean(ChatSettingListener listener, boolean tickFlag, String note, String tags) {
        // Html.fromHtml turns the &nbsp; entities into spaces and the font tag into a color span,
        // so the label is styled text.
        super(11, Html.fromHtml("标签&nbsp;&nbsp;&nbsp;&nbsp;<font color='#2DB4B4'>"+tags+"</font>"), tickFlag);
        this.listener = listener;
        this.note = note;
        this.tags = tags;
    }

    @Override
    public void doAction(Context context) {
        listener.onRemarkAndTagClick(note, tags, "2");

    }
}
