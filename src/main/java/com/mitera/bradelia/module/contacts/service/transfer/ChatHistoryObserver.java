package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * Receives one page of chat history asked for with an iq.
 */
public interface ChatHistoryObserver {
    /**
     * @param requestId id of the iq that asked for the page
     * @param hasMore   whether the server has older messages
     * @param chatBeans the messages of the page
     */
    void onHistory(long requestId, boolean hasMore, List<ChatBean> chatBeans);
}
