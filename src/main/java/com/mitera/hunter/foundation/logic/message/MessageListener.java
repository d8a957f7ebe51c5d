/*
 * Callbacks through which MessageHandler reports received batches, server id syncs and notice
 * updates, on top of the send-state callbacks inherited from MessageCallback.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.model.chat.ChatMessage;

import java.util.List;

public interface MessageListener extends MessageCallback {
    void onReadStatusChanged(ReadStatus readStatus, long maxId, ChatMessage message);

    void onMessageIdSynced(MessageParser.MessageSync messageSync);

    void onMessagesReceived(List<ChatMessage> messages);

    void onMessageUpdated(ChatMessage message);
}
