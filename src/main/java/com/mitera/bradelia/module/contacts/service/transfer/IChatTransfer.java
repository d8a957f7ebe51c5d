package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * Hands chat message events to the registered {@link ChatObserver}s.
 */
public interface IChatTransfer {
    void register(ChatObserver observer);

    void unregister(ChatObserver observer);

    void onNewChatMessage(ChatBean chatBean);

    void onUpdateMsgId(long tmpMsgId, long msgId);

    void onUpdateSendStatus(long tmpMsgId, int status);

    void onReloadData();
}
