package com.mitera.bradelia.module.group.chat;

/**
 * What the rows of a group chat tell the chat screen: a long press on a member's avatar, with the
 * member's shown name and user id (the screen uses them to mention the member in its input).
 */
public interface GroupCallbackListener {

    /** The avatar of the member userId, shown as name, was long pressed. */
    void onLongClicked(String name, long userId);
}
