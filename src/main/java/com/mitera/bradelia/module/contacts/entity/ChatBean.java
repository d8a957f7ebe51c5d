package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSync;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQResponseBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatPresenceBean;
import com.lordera.util.GsonUtils;

import java.util.List;

/**
 * One chat packet as the app keeps it: the envelope fields of the wire protocol (msgType, domain)
 * with the one part that msgType fills (message, presence, iq, iqResponse, messageSync,
 * messageRead or messageDataSync), plus the local fields under which a message is stored (owner,
 * peers, ids, send status). id is the local database row id.
 */
public class ChatBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    /**
     * Packet type: 1 message, 2 presence, 3 iq, 4 iq response, 5 message sync, 6 read, 7 data
     * sync.
     */
    public int msgType;
    /** 0 or 1 for single chats; larger values for group chats. */
    public int domain;
    /** Protocol version the packet came with. */
    public String version;

    /** Id of the user this copy belongs to, and that user's role when it was stored. */
    public long myUserId;
    public int myRole;
    public long fromUserId;
    public long toUserId;
    /** Server id of the message; 0 until the server has acknowledged it. */
    public long msgId;
    /** Id the client gave the message before sending, used to match the server's ack. */
    public long clientTempMessageId;
    /** Local send status: 0 sending, 1 sent, 2 failed, 3 withdrawn/hidden. */
    public int status;
    /** When the message was stored or received, in milliseconds. */
    public long time;
    /** When sending began; 0 once the send has finished. */
    public long messageSendTime;
    /** Whether the peer has read this message. */
    public boolean hasRead;
    /** Set on group messages whose group info needs to be fetched again. */
    public boolean isContactNeedRefresh;

    public ChatMessageBean message;
    public ChatPresenceBean presence;
    public ChatIQBean iq;
    public ChatIQResponseBean iqResponse;
    public ChatMessageSyncBean messageSync;
    public List<ChatMessageReadBean> messageRead;
    public ChatDataSync messageDataSync;

    /** Group chats are carried in domains other than 0 and 1. */
    public boolean isGroup() {
        return domain > 1;
    }

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
