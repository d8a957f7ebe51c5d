package message.handler;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;
import com.mitera.bradelia.module.contacts.entity.actions.ChatReaderCache;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatClientInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatPresenceBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.receiver.NetTypeReceiver;
import com.mitera.bradelia.utils.DeviceUtils;
import com.techwolf.lib.tlog.TLog;

import java.util.ArrayList;

import message.core.send.MessageTask;
import message.handler.dao.MessageDaoFactory;
import message.manager.ConnectionManager;

/**
 * Builds the small control packets the client sends on its own: the presence that starts a sync
 * (begin), read reports (handleReader) and the reply-suggestion queries (handleNlpMessage,
 * handleNlpChat).
 */
public class ChatReaderHandler {
    private static final String TAG = "ChatReaderHandler";

    /**
     * Set once a presence has gone out: from then on received messages move the stored highest
     * message id forward (see MessageDaoFactory.saveMaxMessageId).
     */
    public static volatile boolean readerEnabled = false;

    private static final long START_TIME = System.currentTimeMillis();
    private static volatile long resumeTime = START_TIME;

    /**
     * Sends a presence of the given type (the flags of ConnectionStateHandler: 256 first presence,
     * 512 foreground, 1024 background) with the highest message ids stored, so the server sends
     * what came after them.
     */
    public static void begin(int flag) {
        if (!UserManager.isLogin()) {
            return;
        }
        if ((flag & 512) != 0) {
            resumeTime = System.currentTimeMillis();
        }
        ChatPresenceBean presence = new ChatPresenceBean();
        presence.id = UserManager.getUid();
        presence.type = flag;
        presence.lastMessageId = MessageDaoFactory.getMaxMessageId();
        presence.lastGroupMessageId = MessageDaoFactory.getMaxGroupMessageId();
        presence.startTimer = START_TIME;
        presence.resumeTimer = resumeTime;
        presence.clientInfo = buildClientInfo();

        ChatBean bean = new ChatBean();
        bean.msgType = 2;
        bean.presence = presence;
        bean.myUserId = UserManager.getUid();
        bean.myRole = UserManager.getRole().get();
        TLog.info(TAG, "begin flag:%d lastId:%d", flag, presence.lastMessageId);
        readerEnabled = true;
        ConnectionManager.getInstance().sendMessage(new MessageTask(bean));
    }

    /**
     * Sends the read report and keeps it in ChatReaderCache until the send succeeds, so a failed
     * one goes out again with the next ChatReaderTask.
     */
    public static void handleReader(ChatReaderBean reader, int flag) {
        if (reader == null || reader.userId <= 0 || reader.messageId <= 0) {
            return;
        }
        ChatReaderCache.getInstance().put(reader);
        ChatMessageReadBean read = new ChatMessageReadBean();
        read.userId = reader.userId;
        read.messageId = reader.messageId;
        read.readTime = reader.readTime > 0 ? reader.readTime : System.currentTimeMillis();
        read.friendSource = reader.friendSource;
        read.sync = flag != 0;

        ChatBean bean = new ChatBean();
        bean.msgType = 6;
        bean.messageRead = new ArrayList<>();
        bean.messageRead.add(read);
        bean.myUserId = UserManager.getUid();
        bean.myRole = UserManager.getRole().get();
        ConnectionManager.getInstance().sendMessage(new MessageTask(bean));
    }

    /**
     * Asks the server for reply suggestions to message msgId from toId; the answer comes back as
     * an iq response to /message/suggest.
     */
    public void handleNlpMessage(long toId, long msgId, long fromId) {
        ChatIQBean iq = buildSuggestIq("query", toId, msgId, fromId);
        send(iq, null);
    }

    /**
     * Tells the server that suggestion type was taken for message msgId from toId; the callback
     * hears when that was sent.
     */
    public void handleNlpChat(long toId, long msgId, long fromId, int type, ChatSendCallback callback) {
        ChatIQBean iq = buildSuggestIq("accept", toId, msgId, fromId);
        iq.params.put("type", String.valueOf(type));
        send(iq, callback);
    }

    private static ChatIQBean buildSuggestIq(String action, long toId, long msgId, long fromId) {
        ChatIQBean iq = new ChatIQBean();
        iq.id = System.currentTimeMillis();
        iq.query = "/message/suggest";
        iq.params.put("action", action);
        iq.params.put("from_id", String.valueOf(fromId > 0 ? fromId : UserManager.getUid()));
        iq.params.put("to_id", String.valueOf(toId));
        iq.params.put("msg_id", String.valueOf(msgId));
        iq.params.put("chat_type", "0");
        return iq;
    }

    private static void send(ChatIQBean iq, ChatSendCallback callback) {
        ChatBean bean = new ChatBean();
        bean.msgType = 3;
        bean.iq = iq;
        bean.myUserId = UserManager.getUid();
        bean.myRole = UserManager.getRole().get();
        MessageTask task = new MessageTask(bean);
        task.setCallback(callback);
        ConnectionManager.getInstance().sendMessage(task);
    }

    private static ChatClientInfoBean buildClientInfo() {
        ChatClientInfoBean info = new ChatClientInfoBean();
        info.version = AppConfig.VERSION;
        info.system = "Android";
        info.platform = "Android";
        info.appId = AppConfig.APP_ID;
        info.channel = DeviceUtils.getChannel();
        info.model = DeviceUtils.getModel();
        info.uniqid = DeviceUtils.getDeviceId();
        info.systemVersion = DeviceUtils.getSystemVersion(App.getAppContext());
        info.network = NetTypeReceiver.getNetType();
        info.ssid = NetTypeReceiver.getWifiSsid();
        info.bssid = NetTypeReceiver.getWifiBssid();
        return info;
    }
}
