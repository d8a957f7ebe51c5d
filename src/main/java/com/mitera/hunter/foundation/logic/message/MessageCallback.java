/*
 * Callback contract for one outgoing chat message's lifecycle (sent, saved or failed), plus a read
 * receipt that arrives as a ReadStatus.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.model.chat.ChatMessage;

public interface MessageCallback {

    /**
     * 消息发送成功
     */
    void onSent(ChatMessage message);

    /**
     * 消息被保存成功
     */
    void onSaved(ChatMessage message);

    /**
     * 消息发送失败
     */
    void onFailed(ChatMessage message);

    /**
     * 消息已读
     */
    void onRead(ReadStatus status);
}
