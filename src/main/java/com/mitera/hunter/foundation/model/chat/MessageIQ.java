/*
 * Defines an IQ message whose payload is a query string with a map of string parameters; it is
 * hidden from display and does no protobuf or database conversion.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

import java.util.HashMap;
import java.util.Map;

public class MessageIQ extends ChatMessage<MessageIQ.IQResponseBean> {

    public static class IQResponseBean extends BaseEntity {
        private static final long serialVersionUID = -1L;
        public String query;
        /**
         * Starts as an empty map, so a fresh bean never has null params.
         */
        public Map<String, String> params = new HashMap<>();
    }

    public MessageIQ() {
        // Every instance is marked as not shown when constructed.
        setShow(false);
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
        // no op
    }

    @Override
    public ChatMessage<IQResponseBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody pbBody) {
        // This method, fromPB and toDB all return null instead of this, so a caller gets no
        // message object from them.
        return null;
    }

    @Override
    public ChatMessage<IQResponseBean> fromPB(ChatProtocol.TechwolfMessage pbMessage) {
        return null;
    }

    @Override
    public int getMediaType() {
        return 50;
    }

    @Override
    public ChatMessage<IQResponseBean> toDB() {
        return null;
    }
}
