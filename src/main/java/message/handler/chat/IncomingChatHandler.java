/*
 * Stores and dispatches a batch of incoming chat beans through a fixed pipeline. filterInvalid
 * drops incomplete beans and fills local fields. removeDuplicates drops ids already stored.
 * removeSentTempMessages turns echoes of locally sent messages into row updates. saveMessages
 * inserts the rest that pass its filter. Each remaining bean then goes through handleMessage,
 * which runs action and sound handling and updates group info and observers, with contact-refresh
 * broadcasts in between. Each stage returns early on an empty result, which skips all later stages
 * and broadcasts. Recipient ids of beans flagged for refresh are synced as groups last.
 */
package message.handler.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.contacts.audio.AudioCacheStore;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.L;
import com.techwolf.lib.tlog.TLog;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomingChatHandler {
    
    private Context context = App.getAppContext();
    private MessageDao dao;

    public IncomingChatHandler(MessageDao dao) {
        this.dao = dao;
    }

    public void handle(List<ChatBean> chatBeans, long myUserId, int myRole) {
        if (null == chatBeans || 0 == chatBeans.size()) {
            return;
        }
        L.d("chat", "======group=======list:" + chatBeans.size());

        List<ChatBean> validChats = filterInvalid(chatBeans, myUserId, myRole);
        if (null == validChats || 0 == validChats.size()) {
            return;
        }

        List<ChatBean> freshChats = removeDuplicates(validChats, myUserId, myRole);
        if (null == freshChats || 0 == freshChats.size()) {
            return;
        }

        List<ChatBean> chatsToSave = removeSentTempMessages(freshChats, myUserId, myRole);
        if (null == chatsToSave || 0 == chatsToSave.size()) {
            return;
        }

        saveMessages(chatsToSave);

        // A single bean triggers one broadcast; a batch broadcasts after every 20th bean and once
        // more at the end. With 45 beans, count runs to 46 and (count - 1) % 20 is 0 after beans
        // 20 and 40, which gives three broadcasts in all.
        if (chatsToSave.size() == 1) {
            handleMessage(chatsToSave.get(0), myUserId, myRole);
            ContactManager.sendContactsRefreshBroadcast(context);
        } else {
            int count = 1;
            for (ChatBean cb : chatsToSave) {
                handleMessage(cb, myUserId, myRole);
                //每20条通知一次
                ++count;
                if ((count - 1) % 20 == 0) {
                    ContactManager.sendContactsRefreshBroadcast(context);
                }
            }
            ContactManager.sendContactsRefreshBroadcast(context);
        }

        // The toUserIds of beans flagged isContactNeedRefresh are collected without repeats and
        // synced in one syncGroups call. The list stays null when no bean is flagged.
        List<Long> groupIds = null;
        for (ChatBean cb : chatsToSave) {
            if (cb.isContactNeedRefresh) {
                if (groupIds == null) {
                    groupIds = new ArrayList<>();
                }
                if (!groupIds.contains(cb.toUserId)) {
                    groupIds.add(cb.toUserId);
                }
            }
        }
        if (groupIds != null && groupIds.size() > 0) {
            GroupDataManager.getInstance().syncGroups(groupIds);
        }
    }

    /**
     * Beans with a null message, sender, recipient or body are logged and skipped. Kept beans get
     * the caller's id and role, the sender and recipient ids from the message, and a zero send
     * time. Their status becomes 1 when message.status is 0 or 1, otherwise 3.
     */
    private List<ChatBean> filterInvalid(List<ChatBean> chatBeans, long myUserId, int myRole) {
        List<ChatBean> validChats = new ArrayList<>();
        Set<Long> idDupFilter = new HashSet<>();
        for (ChatBean cb : chatBeans) {
            if (cb == null
                    || cb.message == null
                    || cb.message.fromUser == null
                    || cb.message.toUser == null
                    || cb.message.messageBody == null) {
                TLog.info("chat", "接收到一条信息不全的数据");
                if (cb != null)
                    TLog.info("chat", "message is :" + GsonUtils.getGson().toJson(cb));
                continue;
            }
            // The repeat check comes before the fields are filled, so a later bean with the same
            // msgId is dropped untouched; ids 7, 8, 7 keep the first 7 and the 8.
            if (idDupFilter.contains(cb.msgId)) {
                continue;
            }

            ChatMessageBean message = cb.message;
            cb.myUserId = myUserId;
            cb.myRole = myRole;
            cb.fromUserId = message.fromUser.id;
            cb.toUserId = message.toUser.id;
            cb.messageSendTime = 0;
            if (message.status == 0 || message.status == 1) {
                cb.status = 1;
            } else {
                cb.status = 3;
            }

            validChats.add(cb);
            idDupFilter.add(cb.msgId);
        }
        return validChats;
    }

    private List<ChatBean> removeDuplicates(List<ChatBean> chatBeans, long myUserId, int myRole) {
        // A single bean is checked with one count query, and the caller's list is cleared in place
        // when a row exists, so the input list itself is returned.
        if (chatBeans.size() == 1) {
            if (dao.countChatsByMsgId(myUserId, myRole, chatBeans.get(0).msgId) > 0) {
                TLog.info("chat", "接收到一条重复的数据[%d] maxId:[%d]-[%d]", chatBeans.get(0).msgId, MessageDaoFactory.getMaxMessageId(), MessageDaoFactory.getMaxGroupMessageId());
                chatBeans.clear();
            }
            return chatBeans;
        }

        // For a batch, ids above the latest stored message id are taken as new without a query,
        // and the others are kept only if no row has that id. With freshLine 100, id 120 is kept
        // directly and id 90 is kept only when its count is 0.
        long freshLine = dao.queryLatestMessageId(myUserId);
        List<ChatBean> rest = new ArrayList<>();
        Set<Long> set = new HashSet<>();
        for (ChatBean cb : chatBeans) {
            if (cb.msgId > freshLine ||
                    dao.countChatsByMsgId(myUserId, myRole, cb.msgId) <= 0) {
                rest.add(cb);
            } else {
                set.add(cb.msgId);
            }
        }
        // Logging of the dropped ids is wrapped so that a failure while serializing the set cannot
        // stop the return.
        try {
            if (set.size() > 0) {
                TLog.info("chat", "接收到重复的数据[%s] maxId:[%d]-[%d]", GsonUtils.getGson().toJson(set), MessageDaoFactory.getMaxMessageId(), MessageDaoFactory.getMaxGroupMessageId());
            }
        } catch (Exception ignore) {
        }
        return rest;
    }

    /**
     * A bean with a positive clientTempMessageId for which countChatsByClientId reports rows is
     * passed to updateChatByClientId and not saved. In a batch, temp ids above lastTempId are kept
     * without that query.
     */
    private List<ChatBean> removeSentTempMessages(List<ChatBean> chatBeans, long myUserId, int myRole) {
        if (chatBeans.size() == 1) {
            // The single-bean path clears the caller's list in place after the row update and
            // returns it empty.
            if (chatBeans.get(0).clientTempMessageId > 0
                    && dao.countChatsByClientId(myUserId, myRole, chatBeans.get(0).clientTempMessageId) > 0) {
                dao.updateChatByClientId(chatBeans.get(0));
                chatBeans.clear();
            }
            return chatBeans;
        }

        // Beans with a temp id of 0 or below are always saved. With lastTempId 500, temp id 300
        // goes to the count query and 600 is kept directly.
        long lastTempId = dao.queryMaxClientId(myUserId, myRole);
        List<ChatBean> msgsToSave = new ArrayList<>();
        for (ChatBean cb : chatBeans) {
            if (cb.clientTempMessageId > 0
                    && cb.clientTempMessageId <= lastTempId
                    && dao.countChatsByClientId(myUserId, myRole, cb.clientTempMessageId) > 0) {
                dao.updateChatByClientId(cb);
            } else {
                msgsToSave.add(cb);
            }
        }
        return msgsToSave;
    }

    /**
     * Only beans whose msgId is below the fixed bound 1455442337042L and that isSpecialCardMessage
     * accepts are inserted; the rest are only logged. The largest inserted msgId is stored as the
     * group maximum only when insertChats reports a positive count, so saved ids 10 and 25 store
     * 25. The result is always true.
     */
    private boolean saveMessages(List<ChatBean> chatBeans) {
        List<ChatBean> chatsToSave = new ArrayList<>();
        long maxGroupMsgId = 0;
        for (ChatBean chatBean4Save : chatBeans) {
            if (chatBean4Save.msgId < 1455442337042L && ChatMessageFormatter.isSpecialCardMessage(chatBean4Save)) {
                TLog.info("chat", "message save:" + chatBean4Save.msgId);
                chatsToSave.add(chatBean4Save);
                if (maxGroupMsgId < chatBean4Save.msgId) {
                    maxGroupMsgId = chatBean4Save.msgId;
                }
            } else {
                TLog.info("chat", "message not save:" + chatBean4Save.msgId);
            }
        }
        if (dao.insertChats(chatsToSave) > 0) {
            MessageDaoFactory.saveMaxGroupMessageId(false, maxGroupMsgId);
        }
        return true;
    }

    private void handleMessage(ChatBean cb, long myUserId, int myRole) {
        TLog.debug("chat", "====type 1 message handler===：" + cb.toString());
        ChatMessageBean message = cb.message;

        long contactId = myUserId;
        // contactId is the other party: the sender when the bean is addressed to me, the recipient
        // otherwise. From 5 to me as 9 gives 5, and from me as 9 to 5 also gives 5.
        contactId = cb.toUserId == contactId ? cb.fromUserId : cb.toUserId;
        // incoming is true for any message.status other than 0.
        boolean incoming = (message.status != 0);

        ChatMessageBodyBean msgBody = message.messageBody;
        switch (msgBody.type) {
            // handleAction returns true on every path, so type 4 action beans end here and never
            // update group info or notify observers. Type 2 sound beans preload their audio and
            // continue.
            case 4:
                if (handleAction(cb, myUserId, myRole, contactId, incoming))
                    return;
                break;
            case 2:
                preloadSound(msgBody.sound);
                break;
        }
        // Ids above the fixed bound are reported through ErrorReporter with code 11113 and skip
        // the group update and the notification.
        if (cb.msgId > 1455442337042L) {
            TLog.info("chat", "message is too large :" + cb.toString());
            ErrorReporter.report(new TWLException(11113, new Exception("msgId is too large,message bean is:" + cb.toString())));
        } else {
            // The group is looked up by recipient id and my id; its last-chat text is rebuilt and
            // a hidden group is shown again before saving.
            GroupInfoBean gi = GroupDataManager.getInstance().loadGroupInfo(cb.toUserId, myUserId);
            if (gi != null) {
                gi.lastChatText = ChatMessageFormatter.getGroupLastText(cb, gi, dao);
                if (gi.isHide) {
                    gi.isHide = false;
                }
            }
            GroupDataManager.getInstance().saveGroupInfo(gi);
            // Observers are notified by a task posted to the main thread, so that call can run
            // after updateLastChat below has finished.
            App.get().getMainHandler().post(() -> notifyNewChatMessage(cb));
            GroupDataManager.updateLastChat(cb.toUserId, cb);
        }
    }

    /**
     * Runs on the main thread when posted from handleMessage.
     */
    private static void notifyNewChatMessage(ChatBean cb) {
        TransferHub.getInstance().getChatTransfer().onNewChatMessage(cb);
    }

    /**
     * 新消息通知，刷新声音缓存
     */
    private void preloadSound(ChatSoundBean soundBean) {
        // A message without sound data preloads nothing.
        if (soundBean == null) {
            return;
        }
        String audioUrl = soundBean.url;
        AudioCacheStore.getInstance().preload(audioUrl);
    }

    /**
     * Handles three action types and returns true for all of them and for any other type. Type 54
     * copies sourceTitle from the decoded extend JSON into the group found by recipient and my id.
     * Type 75 passes the extend's mid to CardActionHandler. Type 76 hides the group found by the
     * sender id and broadcasts a contact refresh. A missing extend JSON or group ends the handling
     * with nothing saved.
     */
    private boolean handleAction(ChatBean chatBean,
                                 long myUserId,
                                 int roleType,
                                 long contactId,
                                 boolean incoming) {

        ChatActionBean actionBean = chatBean.message.messageBody.action;
        int actionType = actionBean.type;
        if (actionType == 54) {
            JSONObject extData = parseExtend(actionBean.extend);
            if (extData == null) return true;
            GroupInfoBean gBean = GroupDataManager.getInstance().getGroupInfo(chatBean.toUserId, myUserId);
            if (gBean == null) return true;
            gBean.fromSource = extData.optString("sourceTitle");
            GroupDataManager.getInstance().saveGroupInfo(gBean);
            return true;
        }
        if (actionType == 75) {
            JSONObject extData = parseExtend(actionBean.extend);
            if (extData == null) return true;
            // optLong yields 0 when mid is absent or not numeric, and that 0 is still passed on.
            long mid = extData.optLong("mid");
            CardActionHandler.handle(context, dao, mid);
            return true;
        }
        if (actionType == 76) {
            GroupInfoBean gBean = GroupDataManager.getInstance().getGroupInfo(chatBean.fromUserId);
            if (null != gBean) {
                gBean.isHide = true;
                GroupDataManager.getInstance().saveGroupInfo(gBean);
                Intent intent = new Intent(ConfigKeys.receiverContactRefreshAction);
                ReceiverUtils.sendBroadcast(context, intent);
            }
        }
        return true;
    }

    /**
     * extend is URL-decoded as UTF-8 first; if that throws UnsupportedEncodingException, the raw
     * string is parsed instead. Null or empty input gives null, as does JSON that fails to parse,
     * whose error is printed through MException.
     */
    private JSONObject parseExtend(String extend) {
        JSONObject extData = null;
        if (extend != null && !TextUtils.isEmpty(extend)) {
            try {
                extend = URLDecoder.decode(extend, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {
            }
            try {
                extData = new JSONObject(extend);
            } catch (JSONException e) {
                MException.printError(e);
            }
        }
        return extData;
    }
}
