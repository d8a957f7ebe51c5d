package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * Hands history pages answered by the server to the registered {@link ChatHistoryObserver}s.
 */
public interface IChatHistoryTransfer {
    void register(ChatHistoryObserver observer);

    void unregister(ChatHistoryObserver observer);

    void notifyObservers(long requestId, boolean hasMore, List<ChatBean> chatBeans);
}
