package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

import java.io.Serializable;

/**
 * One row of the chat settings list. type tells the row apart (0 a divider, 1 the contact card,
 * 2 follow, 3 forward, 4 competition, 5 not suitable, 6 blacklist, 7 report, 8 delete, 9 to 11
 * remark and tags); title is its text; topLine draws a thin line above the row, for the first
 * row of a group.
 */
public class ChatSettingsBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_STICK_TOP = 2;
    public static final int TYPE_FIT_OR_UNFIT = 5;
    public static final int TYPE_BLACK_LIST = 6;
    public static final int TYPE_DELETE = 8;

    private final int type;
    private final CharSequence title;
    private final boolean topLine;

    public ChatSettingsBaseBean(int type) {
        this(type, null, false);
    }

    public ChatSettingsBaseBean(int type, CharSequence title) {
        this(type, title, false);
    }

    public ChatSettingsBaseBean(int type, CharSequence title, boolean topLine) {
        this.type = type;
        this.title = title;
        this.topLine = topLine;
    }

    public int getType() {
        return type;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean hasTopLine() {
        return topLine;
    }

    /** What a tap on the row does; rows without an action do nothing. */
    public void doAction(Context context) {
    }
}
