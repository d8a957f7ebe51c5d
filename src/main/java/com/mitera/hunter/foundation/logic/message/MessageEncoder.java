/*
 * Turns outgoing chat data into serialized TechwolfChatProtocol bytes, with one static method per
 * packet kind. Each method starts a fresh builder, stamps protocol version "1.3" and a type code,
 * fills the matching payload from the model object, and returns toByteArray. Type codes 1 and 6
 * are the same ones MessageParser dispatches on for messages and read receipts. Presence packets
 * also carry a client-info block assembled from the current account, network, location and device
 * helpers.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfClientInfo;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfIq;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfKVEntry;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfMessageRead;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol.TechwolfPresence;
import com.mitera.bradelia.receiver.NetTypeReceiver;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.zalsara.lbase.util.LText;
import com.lordera.app.AppGlobals;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageEncoder {

    /**
     * Wraps a single ChatMessage, converted by its own toPB, in a type-1 packet.
     */
    public static byte[] encodeMessage(ChatMessage msg) {
        TechwolfChatProtocol.Builder builder = TechwolfChatProtocol.newBuilder();
        builder.setType(1);
        builder.setVersion("1.3");
        // 消息组包
        builder.addMessages(msg.toPB());
        return builder.build().toByteArray();
    }

    /**
     * mids must hold at least two entries: index 0 becomes the last message id and index 1 the
     * last group message id, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] encodePresence(int type, long[] mids) {
        TechwolfChatProtocol.Builder builder = TechwolfChatProtocol.newBuilder();
        builder.setType(2);
        builder.setVersion("1.3");
        // 状态包
        TechwolfPresence.Builder presenceBuilder = TechwolfPresence.newBuilder();
        // The same account uid fills both fields, and setUserId receives it narrowed to int.
        presenceBuilder.setUid(AppGlobals.getAccountUid());
        presenceBuilder.setUserId((int) AppGlobals.getAccountUid());
        presenceBuilder.setType(type);
        presenceBuilder.setLastMessageId(mids[0]);
        presenceBuilder.setLastGroupMessageId(mids[1]);
        // 客户端信息
        presenceBuilder.setClientInfo(newClientInfo());
        builder.setPresence(presenceBuilder);

        return builder.build().toByteArray();
    }

    /**
     * Builds one type-6 packet with a read entry for each ReadStatus, in list order; an empty list
     * yields a packet with no entries, and a null list throws.
     */
    public static byte[] encodeReadStatuses(List<ReadStatus> list) {
        TechwolfChatProtocol.Builder builder = newPacket()
                    .setType(6);
        for(ReadStatus status : list) {
            TechwolfMessageRead.Builder readBuilder = TechwolfMessageRead.newBuilder();
            readBuilder.setMessageId(status.getMid());
            readBuilder.setUserId(status.getId());
            readBuilder.setUserSource(status.getSource());
            readBuilder.setReadTime(status.getReadTime());
            builder.addMessageRead(readBuilder);
        }
        return builder.build().toByteArray();
    }

    public static byte[] encodeIq(MessageIQ iq) {
        // Without exData the packet carries only the version and type 3.
        TechwolfChatProtocol.Builder packet = newPacket().setType(3);
        MessageIQ.IQResponseBean body = iq.getExData();
        if (body != null) {
            TechwolfIq.Builder iqBuilder = TechwolfIq.newBuilder();
            iqBuilder.setQid(body.id);
            // Query is set only when non-empty, so otherwise the protobuf field keeps its default.
            if (!LText.empty(body.query)) {
                iqBuilder.setQuery(body.query);
            }
            Map<String, String> params = body.params;
            // Each map entry becomes one key/value pair, in the map's iteration order.
            if (params != null && params.size() > 0) {
                Set<String> set = params.keySet();
                for (String k : set) {
                    TechwolfKVEntry.Builder kvBuilder = TechwolfKVEntry.newBuilder();
                    kvBuilder.setKey(k);
                    if (params.containsKey(k)) {
                        kvBuilder.setValue(params.get(k));
                    }
                    iqBuilder.addParams(kvBuilder);
                }
            }
            packet.setIq(iqBuilder);
        }
        return packet.build().toByteArray();
    }

    /**
     * Shared starting point for read and IQ packets; callers still have to set the type.
     */
    private static TechwolfChatProtocol.Builder newPacket() {
        TechwolfChatProtocol.Builder builder = TechwolfChatProtocol.newBuilder();
        builder.setVersion("1.3");
        return builder;
    }

    /**
     * Reads device and environment details at call time, so each presence packet reflects the
     * network and location current when it is encoded.
     */
    private static TechwolfClientInfo.Builder newClientInfo() {
        TechwolfClientInfo.Builder s_info = TechwolfClientInfo.newBuilder();

        s_info.setVersion(AppConfig.VERSION);
        // 网络类型
        s_info.setNetwork(NetTypeReceiver.getNetType());
        // The device id fills both deviceId and, further down, uniqueId.
        s_info.setDeviceId(DeviceUtils.getDeviceId());
        // 坐标
        s_info.setLatitude(LocationService.getLatitude());
        s_info.setLongitude(LocationService.getLongitude());

        s_info.setModel(DeviceUtils.getModel());
        String mac = "unknow";
        s_info.setMac(mac);

        s_info.setSystem("Android");
        s_info.setOperator(NetTypeReceiver.getOperatorName());

        s_info.setPlatform("Android");
        s_info.setUniqueId(DeviceUtils.getDeviceId());
        s_info.setSystemVersion(DeviceUtils.getSystemVersion(App.get().getContext()));
        s_info.setScreen(DeviceUtils.getScreen());

        return s_info;
    }
}
