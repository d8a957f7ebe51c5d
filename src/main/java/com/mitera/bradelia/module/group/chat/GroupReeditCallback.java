package com.mitera.bradelia.module.group.chat;

/**
 * Told by a chat list about the rows it binds and about the "re-edit" link of a withdrawn
 * message.
 */
public interface GroupReeditCallback {

    /** A row showing the message with local id chatId was bound. */
    void onMessageBound(long chatId);

    /** The user asked to edit the withdrawn message again: text is its original text. */
    void onReEdit(String text);
}
