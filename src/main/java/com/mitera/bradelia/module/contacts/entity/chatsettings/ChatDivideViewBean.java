package com.mitera.bradelia.module.contacts.entity.chatsettings;

/**
 * The gap between two groups of rows of the chat settings list.
 */
public class ChatDivideViewBean extends ChatSettingsBaseBean {
    private static final long serialVersionUID = 1L;

    public ChatDivideViewBean() {
        super(TYPE_DIVIDER);
    }
}
