/*
 * Handles messages of an unrecognized kind: encoding writes nothing, decoding and fromDB return
 * the same instance untouched, and the content is a fixed placeholder text.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

public class MessageUnkown extends ChatMessage {

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
    }

    @Override
    public ChatMessage fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        return this;
    }

    @Override
    public String getContent() {
        return "未知消息";
    }

    @Override
    public int getMediaType() {
        return -1;
    }

    @Override
    public MessageUnkown fromDB() {
        return this;
    }
}
