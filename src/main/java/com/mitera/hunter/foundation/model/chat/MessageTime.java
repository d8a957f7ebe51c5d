package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

/**
 * The time marker row that the chat timeline puts between messages far apart in time (media type
 * 1000). It is made locally, never stored or sent.
 */
public class MessageTime extends ChatMessage<Object> {

    /** The media type of a time marker. */
    public static final int MEDIA_TYPE = 1000;

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
    }

    @Override
    public ChatMessage<Object> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        return this;
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE;
    }
}
