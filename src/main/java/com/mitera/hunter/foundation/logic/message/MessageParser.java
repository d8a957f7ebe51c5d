/*
 * Decodes bytes pushed by the messaging client into TechwolfChatProtocol packets and hands their
 * contents to a single MessageListener. onReceive reads the packet type and routes it to a
 * handler, which converts protobuf objects into app models such as ChatMessage, MessageSync,
 * ReadStatus, DataSync or MessageIQ. Each handler skips the listener call when none is set, so
 * setListener must run before data arrives or those packets are dropped. Any exception during
 * parsing or handling is reported to Bugly and swallowed, so it never propagates back to the
 * caller of onReceive.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfDataSync;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfIqResponse;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfKVEntry;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfMessage;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfMessageRead;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfMessageSync;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfUserSync;
import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.zalsara.lbase.util.LList;
import com.techwolf.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.mms.client.ReceiveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Note：解析从服务器传过来的消息
 */
public class MessageParser implements ReceiveListener {

    /**
     * Sole receiver of parsed results; while null, packets are decoded and then discarded.
     */
    private MessageListener listener;

    public MessageParser() {
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(byte[] data) {
        try {
            TechwolfChatProtocol chatProtocol = TechwolfChatProtocol.parseFrom(data);
            if (chatProtocol != null) {
                TLog.info(MessageParser.class.getSimpleName(), "onReceive" + "====" + "data = [" + chatProtocol.getType() + "]");
                // Types 1, 4, 5, 6 and 7 are handled; any other type, including the 2 and 3 the
                // encoder produces, falls to default and is ignored.
                switch (chatProtocol.getType()) {
                    case 1:
                        handleMessages(chatProtocol.getMessagesList());
                        break;
                    case 4:
                        handleIqResponse(chatProtocol.getIqResponse());
                        break;
                    case 5:
                        handleMessageSyncs(chatProtocol.getMessageSyncList());
                        break;
                    case 6:
                        handleMessageReads(chatProtocol.getMessageReadList());
                        break;
                    case 7:
                        handleDataSync(chatProtocol.getDataSync());
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors thrown by the listener, since listener calls
            // run inside this try.
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * Builds ChatMessage objects through MessageFactory by body type and tracks the largest mid in
     * the batch; for example, mids 5, 9, 7 report max_mid 9.
     */
    private void handleMessages(List<TechwolfMessage> list) {
        // An empty or null list returns before the listener is called.
        if (LList.isEmpty(list)) return;
        // Starting at -1 means any non-negative mid replaces it.
        long max_mid = -1;

        List<ChatMessage> chatMessageList = new ArrayList<>(list.size());
        for (TechwolfMessage message : list) {
            ChatMessage chatMessage = MessageFactory.createMessage(message.getBody().getType());
            chatMessage.fromPB(message);
            if (chatMessage.getMid() > max_mid) {
                max_mid = chatMessage.getMid();
            }
            chatMessageList.add(chatMessage);
        }
        if (listener != null && !chatMessageList.isEmpty()) {
            listener.onMessages(chatMessageList, max_mid);
        }
    }

    /**
     * Unlike handleMessages, an empty list is still passed to the listener.
     */
    private void handleMessageSyncs(List<TechwolfMessageSync> list) {
        List<MessageSync> syncList = new ArrayList<>(list.size());
        for (TechwolfMessageSync sync : list) {
            // Pairs each clientMid with its serverMid exactly as received.
            syncList.add(new MessageSync(sync.getClientMid(), sync.getServerMid()));
        }
        if (listener != null) {
            listener.onMessageSync(syncList);
        }
    }

    /**
     * Copies each read receipt into a ReadStatus (user id, source, message id, read time) and
     * passes the whole list on, even when it is empty.
     */
    private void handleMessageReads(List<TechwolfMessageRead> list) {
        List<ReadStatus> statusList = new ArrayList<>(list.size());
        for (TechwolfMessageRead read : list) {
            statusList.add(new ReadStatus(read.getUserId(), read.getUserSource(), read.getMessageId(), read.getReadTime()));
        }
        if (listener != null) {
            listener.onMessageRead(statusList);
        }
    }

    /**
     * userInfo stays null unless the packet has a user sync, so listeners must check it before
     * use.
     */
    private void handleDataSync(TechwolfDataSync dataSync) {
        DataSync sync = new DataSync();
        sync.type = dataSync.getType();
        if (dataSync.hasUserSync()) {
            TechwolfUserSync s_userSync = dataSync.getUserSync();
            UserInfo2 userSync = new UserInfo2();
            userSync.uid = s_userSync.getUid();
            userSync.extraJson = s_userSync.getExtraJson();
            userSync.source = s_userSync.getUserSource();
            sync.userInfo = userSync;
        }
        if (listener != null) {
            listener.onDataSync(sync);
        }
    }

    /**
     * Rebuilds a MessageIQ whose IQResponseBean mirrors the response id, query and result entries.
     */
    private void handleIqResponse(TechwolfIqResponse response) {
        MessageIQ messageIQ = new MessageIQ();
        MessageIQ.IQResponseBean bean = new MessageIQ.IQResponseBean();
        bean.id = response.getQid();
        bean.query = response.getQuery();
        List<TechwolfKVEntry> entries = response.getResultsList();
        if (entries != null && entries.size() > 0) {
            for (TechwolfKVEntry s_entry : entries) {
                // A later entry with the same key overwrites an earlier one.
                bean.params.put(s_entry.getKey(), s_entry.getValue());
            }
        }
        messageIQ.setExData(bean);
        if (listener != null) {
            listener.onIq(messageIQ);
        }
    }

    /**
     * One callback per handled packet kind; each runs on whichever thread calls onReceive.
     */
    public interface MessageListener {
        void onMessages(List<ChatMessage> messageList, long max_mid);

        void onIq(MessageIQ iq);

        void onMessageSync(List<MessageSync> syncList);

        void onMessageRead(List<ReadStatus> read);

        void onDataSync(DataSync userSync);
    }

    /**
     * Links a clientMid to its serverMid from a type-5 packet.
     */
    public static class MessageSync {
        public MessageSync(long clientMid, long serverMid) {
            this.clientMid = clientMid;
            this.serverMid = serverMid;
        }

        public long clientMid;
        public long serverMid;
    }

    /**
     * Type from the data-sync packet, plus optional user info.
     */
    public static class DataSync {
        public int type;
        public UserInfo2 userInfo;
    }

    public static class UserInfo2 {
        public long uid;
        public int source;
        public String extraJson;

        @Override
        public String toString() {
            return "UserInfo{" +
                    "uid=" + uid +
                    ", source=" + source +
                    ", extraJson='" + extraJson + '\'' +
                    '}';
        }
    }
}
