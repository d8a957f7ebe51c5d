/*
 * Receives decoded chat protocol packets and, once a user is logged in, routes them by protocol
 * type to the matching handler or sync job. The constructor builds every handler on the single
 * MessageDao it is given. The IQ handler wraps the same message handlers that type 1 packets use,
 * so both paths store through one DAO. Each packet is parsed by ChatProtocolParser before
 * dispatch, and the current user id and role are passed along with the parsed beans.
 */
package message.handler;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.sync.FriendSyncTask;
import com.mitera.bradelia.data.sync.ProfileSyncTask;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSyncProfile;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.chatblock.ChatProtocolParser;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.LText;
import com.techwolf.lib.tlog.TLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import message.core.receive.ProtocolReceiver;
import message.handler.chat.ChatIqResponseHandler;
import message.handler.chat.ChatReadReceiptHandler;
import message.handler.chat.ChatSyncHandler;
import message.handler.chat.IncomingChatHandler;
import message.handler.chat.SingleMessageHandler;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

public class ReceiverHandler implements ProtocolReceiver {
    private MessageDao chatDao;
    private SingleMessageHandler primaryHandler;
    private IncomingChatHandler secondaryHandler;
    private ChatIqResponseHandler batchHandler;
    private ChatReadReceiptHandler syncHandler;
    private ChatSyncHandler groupHandler;

    public ReceiverHandler(MessageDao messageDao) {
        super();

        chatDao = messageDao;

        primaryHandler = new SingleMessageHandler(chatDao);
        secondaryHandler = new IncomingChatHandler(chatDao);
        // batchHandler takes primaryHandler and secondaryHandler, so both must be built before it.
        batchHandler = new ChatIqResponseHandler(primaryHandler, secondaryHandler);
        groupHandler = new ChatSyncHandler(chatDao);
        syncHandler = new ChatReadReceiptHandler(chatDao);
    }

    @Override
    public void onReceive(ChatProtocol.TechwolfChatProtocol chatProtocol) {
        // This is logged before the login check, so packets that are then dropped still appear in
        // the log.
        TLog.info("chat", "ReceiverHandler type:" + chatProtocol.getType() + " maxId:" + MessageDaoFactory.getMaxMessageId());

        if (!UserManager.isLogin()) {
            // 当前用户未登陆
            TLog.debug("chat", "当前未登录，拒绝接收");
            return;
        }

        // User id and role are read once per packet and passed to whichever handler takes it.
        long requestId = UserManager.getUid();
        int qType = UserManager.getRole().get();
        int type = chatProtocol.getType();

        // 根据协议的不同，分发不同类型的消息
        switch (type) {
            case 7:
                // Type 7 carries a data sync order, and its messageDataSync.type picks the job; a
                // null parse result, a null messageDataSync or an unknown subtype does nothing.
                ChatBean chatBeanSync = ChatProtocolParser.getInstance().parseSyncBean(chatProtocol);
                if (chatBeanSync != null && chatBeanSync.messageDataSync != null) {
                    if (chatBeanSync.messageDataSync.type == 1) {
                        ChatDataSyncProfile syncProfile = chatBeanSync.messageDataSync.syncProfile;
                        if (syncProfile != null) {
                            // Profile sync runs on the receiving thread, unlike friend sync below,
                            // which is submitted to the remote executor.
                            ProfileSyncTask syncTask = new ProfileSyncTask(syncProfile.uid, syncProfile.role);
                            syncTask.run();
                        }
                    } else if (chatBeanSync.messageDataSync.type == 2) {
                        ChatDataSyncProfile syncProfile = chatBeanSync.messageDataSync.syncProfile;
                        if (syncProfile != null) {
                            FriendSyncTask friendSyncTask = new FriendSyncTask(syncProfile.uid, syncProfile.role, syncProfile.friendSource);
                            App.getRemoteExecutor().submit(friendSyncTask);
                        }
                    } else if (chatBeanSync.messageDataSync.type == 3) {
                        ChatDataSyncProfile syncProfile = chatBeanSync.messageDataSync.syncProfile;
                        if (syncProfile != null) {
                            String json = syncProfile.extraJson;
                            // Subtype 3 broadcasts only when the extra JSON is non-empty, passing
                            // it under ConfigKeys.dataString.
                            if (!LText.empty(json)) {
                                Intent intent = new Intent(ConfigKeys.refreshF3ItemAction);
                                intent.putExtra(ConfigKeys.dataString, json);
                                ReceiverUtils.sendBroadcast(App.get().getContext(), intent);
                            }
                        }
                    } else if (chatBeanSync.messageDataSync.type == 2001) {
                        long gid = chatBeanSync.messageDataSync.groupSync.gid;
                        int version = chatBeanSync.messageDataSync.groupSync.version;
                        // Subtype 2001 wraps its one gid in a list for syncGroups, while 2002
                        // syncs that group alone and 2003 syncs all groups.
                        List<Long> gids = new ArrayList<>();
                        gids.add(gid);
                        GroupDataManager.getInstance().syncGroups(gids);
                    } else if (chatBeanSync.messageDataSync.type == 2002) {
                        long gid = chatBeanSync.messageDataSync.groupSync.gid;
                        GroupDataManager.getInstance().syncGroup(gid, null);
                    } else if (chatBeanSync.messageDataSync.type == 2003) {
                        long gid = chatBeanSync.messageDataSync.groupSync.gid;
                        GroupDataManager.getInstance().syncAllGroups(null);
                    }
                }
                break;
            case 4:
                ChatBean chatBeanWith = new ChatBean();
                // parseWithBean fills chatBeanWith in place and returns the list, and both go to
                // the IQ handler together with the packet's domain.
                LinkedList<ChatBean> chatBeans = ChatProtocolParser.getInstance().parseWithBean(chatProtocol, chatBeanWith);
                batchHandler.handleIqResponse(chatProtocol.getDomain(), chatBeanWith, chatBeans, requestId, qType);
                break;
            case 5:
                LinkedList<ChatBean> chatBeanList = ChatProtocolParser.getInstance().parseList(chatProtocol);
                // Type 5 hands the parsed list to groupHandler; a null parse result is skipped.
                if (chatBeanList != null) {
                    groupHandler.handleSyncList(chatBeanList, requestId, qType);
                }
                break;
            case 6:
                ChatBean chatBeanAck = ChatProtocolParser.getInstance().parseBean(chatProtocol);
                // Type 6 passes one parsed bean to the read receipt handler, skipping a null
                // result.
                if (chatBeanAck != null) {
                    syncHandler.handleReadReceipts(chatBeanAck, requestId, qType);
                }
                break;
            case 1:
                LinkedList<ChatBean> beans = ChatProtocolParser.getInstance().parseBeans(chatProtocol);
                if (beans != null) {
                    // Domain 0 or 1 goes to SingleMessageHandler; any other domain goes to
                    // IncomingChatHandler, so domain 2, for example, reaches
                    // secondaryHandler.handle.
                    if (chatProtocol.getDomain() == 1
                            || chatProtocol.getDomain() == 0) {
                        primaryHandler.handleMessages(beans, requestId, qType);
                    } else {
                        secondaryHandler.handle(beans, requestId, qType);
                    }
                }
                break;
            default:
                // Unknown types are logged and dropped.
                TLog.info("chat", "接收到一条未知类型消息");
                break;
        }
    }
}
