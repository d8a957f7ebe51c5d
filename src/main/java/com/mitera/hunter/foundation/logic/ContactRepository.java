package com.mitera.hunter.foundation.logic;

import android.util.LongSparseArray;

import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.db.ContactDao;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.logic.contact.ContactActionHandler;
import com.mitera.hunter.foundation.logic.contact.ContactCompanySyncHandler;
import com.mitera.hunter.foundation.logic.contact.ContactDataStore;
import com.mitera.hunter.foundation.logic.contact.ContactFactory;
import com.mitera.hunter.foundation.logic.contact.ContactFullSyncHandler;
import com.mitera.hunter.foundation.logic.contact.ContactPartSyncHandler;
import com.mitera.hunter.foundation.logic.contact.ContactStoreHolder;
import com.mitera.hunter.foundation.logic.contact.ContactSyncHandler;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.mitera.hunter.foundation.logic.message.MessageListener;
import com.mitera.hunter.foundation.logic.message.MessageParser;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageUtils;
import com.mitera.hunter.foundation.utils.AppDatabaseHelper;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;
import com.lordera.util.DelayRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the local contact list in step with bus events and chat message callbacks.
 */
public class ContactRepository extends BaseRepository implements MessageListener {

    private ContactDataStore contactStore;
    private ContactSyncHandler fullSync;
    private ContactFullSyncHandler partSync;
    private ContactPartSyncHandler exchangeSync;
    private ContactActionHandler summarySync;
    private ContactStoreHolder readSync;
    /**
     * Maps client message id to server id; onMessageIdSynced fills it and onSaved consumes it.
     */
    private LongSparseArray<Long> cmidToServiceId = new LongSparseArray<>();
    private DelayRunner throttle = new DelayRunner(3000L);

    public ContactRepository(ContactDao contactDao) {
        super(Arrays.asList(
                "contact_sync",
                "contact_sync_part_info",
                "contact_sync_full_info",
                "exchange_phone_time_reset",
                "exchange_wechat_time_reset",
                "exchange_annex_resume_time_reset",
                "audio_interview",
                "interview_result",
                "update_contact_withdraw_message"
        ));

        contactStore = new ContactDataStore(contactDao);
        fullSync = new ContactSyncHandler(contactStore);
        partSync = new ContactFullSyncHandler(contactStore);
        exchangeSync = new ContactPartSyncHandler(contactStore);
        summarySync = new ContactActionHandler(contactStore);
        readSync = new ContactStoreHolder(contactStore);

        fullSync.syncIfStale();
    }

    @Override
    protected void onKeyFired(String key) {
        // Only contact_sync is handled without a value; other keys without a value are ignored.
        switch (key) {
            case "contact_sync":
                fullSync.restart();
                break;
        }
    }

    @Override
    protected void onKeyValueFired(String key, Object value) {
        switch (key) {
            case "contact_sync_full_info":
                if (value instanceof MessageParser.UserInfo2) {
                    partSync.syncContact((MessageParser.UserInfo2) value);
                }
                break;

            case "contact_sync_part_info":
                if (value instanceof MessageParser.UserInfo2) {
                    exchangeSync.syncFriendIds((MessageParser.UserInfo2) value);
                }
                break;

            // All other subscribed keys go to handleAction; the two info keys with a value that is
            // not UserInfo2 are dropped.
            default:
                summarySync.handleAction(key, value);
                break;
        }
    }

    @Override
    public List<PollingTask> getTasks() {
        // Only these three tasks are stopped by dispose(); summarySync and readSync are not
        // returned.
        return Arrays.asList(fullSync, partSync, exchangeSync);
    }

    public ContactDataStore getContactStore() {
        return contactStore;
    }

    //=========================================MESSAGE===========================================
    @Override
    public void onSent(ChatMessage message) {
        TLog.debug("ContactRepository",
                "onSendStart# mid = %d cmid= %d  media_type =%d",message.getMid(),message.getCmid(),message.getMediaType());
        // The ext is inserted for every sent message; the summary is only written for shown
        // messages.
        ContactExt ext = ContactFactory.createExt(message.getFriendId(), message.getFriendSource());
        contactStore.deleteContactExt(ext);
        //只有可显示的消息才保存摘要
        if (!message.isShow()) {
            return;
        }
        AppDatabaseHelper.runInDatabase(() -> saveSummary(message));

    }

    private void saveSummary(ChatMessage message) {
        //更新会话的摘要和时间
        contactStore.updateLastMessageDetail(message.getFriendId(), message.getFriendSource(),
                message.getMid(), message.getSummary(), message.getTime());
        //联系人界面可见摘要情况
        contactStore.updateSummaryType(message.getFriendId(), message.getFriendSource(),
                message.getSummaryType());
    }

    @Override
    public void onSaved(ChatMessage message) {
        TLog.debug("ContactRepository",
                "onSendSuccess# mid = %d cmid= %d  media_type =%d",message.getMid(),message.getCmid(),message.getMediaType());
        // Falls back to the cmid itself when no server id was synced; the entry is then removed so
        // the map does not grow.
        contactStore.bindJob(message.getMid(), cmidToServiceId.get(message.getCmid(), message.getCmid()));
        cmidToServiceId.remove(message.getCmid());

        //不更新摘要消息，提前返回
        if (!message.isShow()) {
            return;
        }
        AppDatabaseHelper.runInDatabase(() -> updateSentSummary(message));

    }

    private void updateSentSummary(ChatMessage message) {
        final ContactExt ext = contactStore.getContactExt(message.getFriendId(), message.getFriendSource());
        updateChatStatus(ext, message);
        ext.setSummaryType(message.getSummaryType());
        contactStore.saveContactExt(ext);
    }

    @Override
    public void onFailed(ChatMessage message) {
        TLog.debug("ContactRepository",
                "onSendFailure# mid = %d cmid= %d  media_type =%d",message.getMid(),message.getCmid(),message.getMediaType());
        if (!message.isShow()) {
            return;
        }

        //更新错误信息到contact
        contactStore.updateSummaryType(message.getFriendId(), message.getFriendSource(),
                message.getSummaryType());
    }

    @Override
    public void onMessagesReceived(List<ChatMessage> messageList) {
        List<Long> contactInfoList = new ArrayList<>(0);
        List<Long> exchangeInfoList = new ArrayList<>(0);
        TLog.debug("ContactRepository", "onReceiveMessage1====messageList = [" + messageList.size() + "]");
        AppDatabaseHelper.runInDatabase(new Runnable() {
            @Override
            public void run() {
                ChatMessage messageToNotify = null;
                for (ChatMessage message : messageList) {
                    //如果正在进行全量同步，就先不单独同步联系人了，等全量同步完成以后再统一处理
                    boolean isNotSyncing = !fullSync.running.get();
                    if (isNotSyncing) {
                        if (contactStore.getContactRecord(message.getFriendId(),
                                message.getFriendSource()) == null) {
                            //本地不存在该联系人，需要拉取
                            if (message.getFriendSource() == 1 && !exchangeInfoList.contains(message.getFriendId())) {
                                exchangeInfoList.add(message.getFriendId());
                            } else if (message.getFriendSource() == 0 && !contactInfoList.contains(message.getFriendId())) {
                                contactInfoList.add(message.getFriendId());
                            }
                        }
                    }

                    // Overwritten on every iteration, so only the result for the last message
                    // decides whether a notification goes out.
                    messageToNotify = applyReceivedMessage(message);
                }

                if (messageToNotify != null) {
                    dispatchNotify(messageToNotify);
                }
            }
        });

        TLog.debug("ContactRepository", "onReceiveMessage2====messageList = [" + messageList.size() + "]");
        // One batch request for all missing contacts, and none when both lists are empty.
        if (!contactInfoList.isEmpty() || !exchangeInfoList.isEmpty()) {
            exchangeSync.requestContactInfoByIds(contactInfoList, exchangeInfoList);
        }
    }

    private ChatMessage applyReceivedMessage(ChatMessage message) {
        //尝试获取会话，以备进行必要的会话更新，如果不存在，则创建一条。
        ChatMessage notify = null;
        ContactExt ext = contactStore.getContactExt(message.getFriendId(), message.getFriendSource());
        if (ext != null) {
            //会话已存在,判断是否需要更新未读
            if (isUnread(message)) {
                int count = ext.getNoReadCount() + 1;
                ext.setNoReadCount(count);
            }
            //是否需要更新会话摘要
            if (message.getTime() < ext.getLastMessageTime()) {
                //消息时间比会话的还小，不需要更新，提前结束流程
                updateChatStatus(ext, message);
                contactStore.saveContactExt(ext);
                return notify;
            }
            //判断消息是否需要显示在联系人界面，显示的才显示摘要
            if (message.isShow()) {
                ext.setLastMessage(message.getSummary());
                ext.setLastMessageTime(message.getTime());
                //是否需要更新状态显示
                if ((ext.getSummaryType() != SummaryType.RESUME && ext.getSummaryType() != SummaryType.NEWGREET)
                        || MessageUtils.isSelfSend(message.getSender())) {
                    ext.setSummaryType(message.getSummaryType());
                }
            }
            notify = message;

            //如果不存在相关会话，需要创建一条，同时判断是否是可显示的消息
        } else {
            ext = ContactFactory.createExt(message.getFriendId(), message.getFriendSource());
            if (message.isShow()) {
                ext.setLastMessage(message.getSummary());
                ext.setSummaryType(message.getSummaryType());
                ext.setLastMessageTime(message.getTime());
            }
            //是否需要未读计数-别人发的未读消息？
            if (message.getSender() != AppGlobals.getAccountUid() && message.getStatus() == 2) {
                if (isUnread(message)) {
                    ext.setNoReadCount(1);
                }
                notify = message;
            }
        }

        //是否需要更新当前的会话状态
        updateChatStatus(ext, message);

        //更新保存
        contactStore.saveContactExt(ext);
        return notify;
    }

    /**
     * 根据消息的发送方更新会话的回复状态
     *
     * @param ext   会话摘要
     * @param message 新近收到的消息
     */
    private void updateChatStatus(ContactExt ext, ChatMessage message) {
        // Chat status 1 means only the user has sent, 2 only the other side, 3 both; 3 never
        // changes back. Example: status 1 plus an incoming message gives 3.
        if (ext == null) return;
        int oldStatus = ext.getChatStatus();
        if (oldStatus == 3) return;
        if (ContactExt.isSystemSender(message.getSender())) return;  //系统消息 不影响会话状态
        if (message.getSender() == AppGlobals.getAccountUid()) {
            if (oldStatus == 2) {
                ext.setChatStatus(3);
            } else {
                ext.setChatStatus(1);
            }
        } else {
            if (oldStatus == 1) {
                ext.setChatStatus(3);
            } else {
                ext.setChatStatus(2);
                // This runs after applyReceivedMessage sets the summary type, so the first
                // incoming message in a chat ends up as NEWGREET.
                ext.setSummaryType(SummaryType.NEWGREET);
            }
        }
    }

    @Override
    public void onMessageUpdated(ChatMessage message) {
        //确保通知系统存在
        if (NoticeInfo.isSupport(message.getSender())) {
            ContactFactory.ensureSystemNotify(contactStore);
        }

        // Creates and saves the aggregate notice contact if it does not exist yet.
        final ContactExt notice = getNoticeContact();
        ContactExt ext = contactStore.getContactExt(message.getFriendId(), message.getFriendSource());
        if (ext != null) {
            if (isUnread(message)) {
                int count = ext.getNoReadCount() + 1;
                ext.setNoReadCount(count);
                // An existing contact gets targeted column updates here; only a new ext is saved
                // whole.
                contactStore.updateNoReadCount(message.getFriendId(), message.getFriendSource(),
                        ext.getNoReadCount());
            }

            updateSupportNotice(message, notice);
            if (message.getTime() >= ext.getLastMessageTime()) {
                contactStore.updateLastMessageDetail(message.getFriendId(),
                        message.getFriendSource(), message.getMid(),
                        message.getSummary(), message.getTime());
            }
        } else {
            //不存在则新建一条会话
            ext = ContactFactory.createExt(message.getFriendId(), message.getFriendSource());
            ext.setLastMessage(message.getSummary());
            ext.setSummaryType(message.getSummaryType());
            ext.setLastMessageTime(message.getTime());
            if (isUnread(message)) {
                ext.setNoReadCount(1);
            }

            updateSupportNotice(message, notice);
            contactStore.saveContactExt(ext);
        }
    }

    @Override
    public void onMessageIdSynced(MessageParser.MessageSync sync) {
        TLog.debug("ContactRepository", "onReceiveIdSync# cmid = %d serviceId= %d", sync.clientMid, sync.serverMid);
        cmidToServiceId.put(sync.clientMid, sync.serverMid);
        contactStore.bindJob(sync.clientMid, sync.serverMid);
    }

    @Override
    public void onReadStatusChanged(ReadStatus status, long id, ChatMessage message) {
        TLog.debug("ContactRepository", "onReceiveServerRead# id = %d mid= %d  maxRecID=%d  message=%s", status.getId(), status.getMid(), id, message != null ? message.toString() : "null");
        //单纯的已读服务器确认
        if (status.getMid() >= id) {
            contactStore.clearDraft(status.getId(), status.getSource());
            if (message != null) {
                ContactExt ext = contactStore.getContactExt(status.getId(), status.getSource());
                if (ext == null || ext.getLastMessageTime() > message.getTime() || ext.getChatStatus() == 2) {
                    return;
                }
                contactStore.updateSummaryType(status.getId(), status.getSource(), message.getSummaryType());
            }
        }
    }

    @Override
    public void onRead(ReadStatus status) {
        // Clearing a notice contact also clears the aggregate notice entry.
        if (NoticeInfo.isNotion(status.getId())) {
            //联系人的聚合消息被清除，通知列表内容也需要清除
            contactStore.clearDraft(NoticeInfo.All_NOTICE.id, status.getSource());
        }
        contactStore.clearDraft(status.getId(), status.getSource());
    }

    //=========================================END===========================================

    private void updateSupportNotice(ChatMessage message, ContactExt notice) {
        //更新支持系统通知消息的统计，注意，只处理汇聚类的通知。
        if (NoticeInfo.isSupport(message.getSender())) {
            // Only senders that NoticeInfo supports are counted into the aggregate notice.
            if (isUnread(message)) {
                int count = notice.getNoReadCount() + 1;
                notice.setNoReadCount(count);
                contactStore.updateNoReadCount(notice.getId(), notice.getSource(),
                        notice.getNoReadCount());
            }
            if (message.getTime() >= notice.getLastMessageTime()) {
                //汇聚消息记录相应的通知消息id
                String title = NoticeInfo.getName(message.getFriendId());
                // The aggregate stores which notice sent the latest message and its title, then
                // that message's detail.
                contactStore.updateLastMessage(NoticeInfo.All_NOTICE.id, message.getFriendSource(),
                        message.getFriendId(), title);
                contactStore.updateLastMessageDetail(NoticeInfo.All_NOTICE.id,
                        message.getFriendSource(), message.getMid(),
                        message.getSummary(), message.getTime());
            }
        }
    }

    private boolean isUnread(ChatMessage msMessage) {
        // Unread means sent by someone else, not badged, and status 2; anything else counts as
        // read.
        return !(msMessage.getSender() == AppGlobals.getAccountUid() || msMessage.getBadged() != 0 || msMessage.getStatus() != 2);
    }

    ContactExt getNoticeContact() {
        ContactExt ext = contactStore.getContactExt(NoticeInfo.All_NOTICE.id, 0);
        if (ext == null) {
            ext = ContactFactory.createSystemNotifyExt();
            contactStore.saveContactExt(ext);
        }
        return ext;
    }

    private void dispatchNotify(ChatMessage message) {
        // Reports go through a DelayRunner built with 3000 ms instead of being sent directly.
        throttle.post(() -> reportMessageEvent(message));
    }

    private static void reportMessageEvent(ChatMessage message) {
        String data = message.getSummary();
        String link = (data != null ? data.startsWith("bosszp://") : false) ? data : "";
        ClientUtils.reportMessage(AppGlobals.getContext(), "mqtt", data, link, message.getMid(), message.getFriendId(), "");
    }

    public void updateRejectStatus(ContactRecord record) {
        // The reject entry is ensured before the flag is written; summary type becomes 4 when
        // rejected and 1 otherwise.
        if (record.isRejectUser()) {
            ContactFactory.ensureRejectRecord(contactStore);
        }
        contactStore.updateTop(record.getId(), record.getSource(), record.isRejectUser());
        contactStore.updateSummaryType(record.getId(), record.getSource(), record.isRejectUser() ? SummaryType.RESUME : SummaryType.FAILURE);
        contactStore.refreshRejectEntry();
    }

    public void requestPartSync(long uid, int source) {
        MessageParser.UserInfo2 userInfo = new MessageParser.UserInfo2();
        userInfo.uid = uid;
        userInfo.source = source;
        partSync.syncContact(userInfo);
    }

    public void syncCompanyContacts() {
        // This method only reads the stored time. Example: a sync 30 minutes ago gives 1,800,000 <
        // 3,600,000 ms and is skipped.
        long syncTime = AppGlobals.getCachePrefs().getLong("ContactCompanySyncHandler", 0L);
        long now = System.currentTimeMillis();
        //距上次同步不足一小时则跳过
        if (now - syncTime < 3600000L) {
            TLog.info("ContactRepository", "less than ContactCompanySyncHandler#REFRESH_CONTACT_TIME, syncTime = [%d]", syncTime);
            return;
        }
        ContactCompanySyncHandler syncHandler = new ContactCompanySyncHandler(contactStore);
        syncHandler.requestCompanies();
    }
}
