package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * Listens to chat messages as they arrive and change.
 */
public interface ChatObserver {

    /**
     * A new message arrived. Returning true means the observer took care of it, so observers
     * registered before it are not told.
     */
    boolean onNewChatMessage(ChatBean chatBean);

    /** The server acknowledged a sent message: tmpMsgId now has the server id msgId. */
    void onUpdateMsgId(long tmpMsgId, long msgId);

    /** The send status of the message with client id tmpMsgId changed. */
    void onUpdateSendStatus(long tmpMsgId, int status);

    /** Stored messages changed in bulk (for example read marks): load them again. */
    void onReloadData();
}
