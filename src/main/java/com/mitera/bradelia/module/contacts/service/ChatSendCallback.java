package com.mitera.bradelia.module.contacts.service;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.util.GroupMessageSender;

/**
 * Told about one outgoing message: first when its local copy is saved, then when the send is
 * done. onComplete runs on the message executor, not on the main thread.
 */
public interface ChatSendCallback {

    /**
     * The message was stored locally and is about to go out.
     */
    default void onSaveLocation(GroupMessageSender sender, ChatBean chatBean) {
    }

    /**
     * The send finished; chatBean is the stored copy, or null for messages that are not stored.
     */
    void onComplete(boolean success, GroupMessageSender sender, ChatBean chatBean);
}
