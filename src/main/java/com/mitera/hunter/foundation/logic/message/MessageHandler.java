/*
 * Coordinates a user's chat messages between the local store, per-conversation LiveData and the
 * MMS send client. Its public write methods hand the work to ContactsTaskExecutor and return at
 * once. The private helpers save through MessageCache and then call refreshConversation, which
 * reloads messages only for conversations that already have cached LiveData. Outgoing messages go
 * through sendToServer, whose callback sets the final status and notifies the listener. Incoming
 * traffic arrives through the MessageParser.MessageListener callbacks, which save messages,
 * advance the sync id held by PresentHandler and route each message by type.
 */
package com.mitera.hunter.foundation.logic.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.module.contacts.audio.AudioCacheStore;
import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.db.MessageDao;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.logic.ConnectController;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageAction;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.utils.ChatMessageTimeline;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.foundation.utils.HMessageLiveData;
import com.mitera.hunter.foundation.utils.HMessageLiveDataCache;
import com.zalsara.lbase.util.LList;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;
import com.lordera.mms.client.MmsClient;
import com.lordera.mms.client.SendCallback;

import java.util.List;

/**
 * 消息收发协调器。
 * <p>
 * 这是消息链路的中枢入口，负责把消息入库、发送确认、
 * 已读回执、状态同步等动作调度到各个子处理器中。
 * <p>
 * 从功能角度看，它既是网络层响应消息的统一入口，是业务层操作本地消息的统一入口
 */
public final class MessageHandler implements MessageParser.MessageListener {

    // 消息的本地存储
    private MessageCache messageStore;
    /**
     * One LiveData serves every observeMessagesByIds call, so observers see the result of
     * whichever request posted last.
     */
    private MutableLiveData<List<ChatMessage>> chatListLiveData = new MutableLiveData<>();
    // 消息的dispatcher
    private MessageDispatcher actionHandler;
    // IQ消息
    private MessageIQHandler iqHandler;
    // 网络状态
    private PresentHandler syncHandler;
    // 消息已读状态
    private ReadReporter readStatusHandler;
    /**
     * Receives the DataSync callbacks passed to onDataSync.
     */
    private SyncEventHandler callbackRegistry;
    /**
     * Per-conversation timelines keyed by friend id and source; refreshConversation only touches
     * conversations that have an entry here.
     */
    private HMessageLiveDataCache liveDataCache;

    // 消息回调
    private MessageListener listener;

    /**
     * Read once in the constructor, so every sender stamp uses the account uid from construction
     * time.
     */
    private long userId = 0;

    /**
     * The order matters: the store is created first because the dispatcher, reporter and IQ
     * handler all take it, and the reporter is created before PresentHandler, which wraps it.
     */
    public MessageHandler(MessageDao messageDao, MessageListener listener) {
        messageStore = new MessageCache(messageDao);
        liveDataCache = new HMessageLiveDataCache();
        actionHandler = new MessageDispatcher(messageStore);
        readStatusHandler = new ReadReporter(messageStore, listener);
        syncHandler = new PresentHandler(readStatusHandler);
        callbackRegistry = new SyncEventHandler();
        iqHandler = new MessageIQHandler(messageStore);
        this.listener = listener;
        userId = AppGlobals.getAccountUid();
    }
    /**
     * Returns true right away; stamping the sender and sending happen later on the executor.
     */
    public boolean handleIQ(final MessageIQ messageIQ) {
        ContactsTaskExecutor.submit(() -> saveIQ(messageIQ));
        return true;
    }

    private void saveIQ(MessageIQ messageIQ) {
        messageIQ.setSender(userId);
        iqHandler.sendIQ(messageIQ);
    }

    public boolean handleMessage(final ChatMessage message, final boolean autoSentMessage) {
        ContactsTaskExecutor.submit(() -> processMessage(message, autoSentMessage));
        return true;
    }

    /**
     * The message is saved before sending so that the send callback can update its stored status
     * by mid. With autoSentMessage false it is only stored and the conversation refreshed.
     */
    private void processMessage(final ChatMessage message, final boolean autoSentMessage) {
        message.setSender(userId);
        messageStore.saveMessage(message);
        if (autoSentMessage) {
            listener.onSent(message);
            sendToServer(message);
        }
        refreshConversation(message.getFriendId(), message.getFriendSource());
    }

    public void saveMessage(final ChatMessage message) {
        ContactsTaskExecutor.submit(() -> saveAndNotify(message));
    }

    /**
     * Stores the message and reports it as sent to the listener without passing it to the server.
     */
    private void saveAndNotify(final ChatMessage message) {
        message.setSender(userId);
        messageStore.saveMessage(message);
        listener.onSent(message);
        refreshConversation(message.getFriendId(), message.getFriendSource());
    }

    public void updateMessage(final ChatMessage message, final boolean sent) {
        ContactsTaskExecutor.submit(() -> applyStatus(sent, message));
    }

    /**
     * When sent is true, the final status comes from the sendToServer callback. When it is false,
     * status 1 is set and reported as a failure at once. The message is saved and the conversation
     * refreshed in both cases.
     */
    private void applyStatus(boolean sent, ChatMessage message) {
        if (sent) {
            sendToServer(message);
        } else {
            message.setStatus(1);
            listener.onFailed(message);
        }
        messageStore.saveMessage(message);
        refreshConversation(message.getFriendId(), message.getFriendSource());
    }

    /**
     * Runs on the caller's thread and changes the cached timeline in place. It does nothing if the
     * conversation has no LiveData or the LiveData has no value yet, and the reload from the store
     * happens afterwards on the executor.
     */
    public void addToTimeline(final ChatMessage message) {
        HMessageLiveData hMessageLiveData = liveDataCache.findLiveData(message.getFriendId(), message.getFriendSource());
        if (hMessageLiveData != null) {
            ChatMessageTimeline oldTimeline = hMessageLiveData.getValue();
            if (oldTimeline == null) return;
            oldTimeline.addMessage(message);
            ContactsTaskExecutor.submit(() -> refreshFriend(message));
        }
    }

    private void refreshFriend(ChatMessage message) {
        refreshConversation(message.getFriendId(), message.getFriendSource());
    }

    public void markRead(final long friendId, final int friendSource) {
        if (readStatusHandler != null) {
            ContactsTaskExecutor.submit(() -> markReadStatus(friendId, friendSource));
        }
    }

    private void markReadStatus(long friendId, int friendSource) {
        readStatusHandler.markRead(friendId, friendSource);
    }

    public void onSendFailed(final ChatMessage message) {
        ContactsTaskExecutor.submit(() -> markSendFailed(message));
    }

    /**
     * Passes the mid and 1 to the store's markDeleted and then reloads the open conversation.
     */
    private void markSendFailed(ChatMessage message) {
        messageStore.markDeleted(message.getMid(), 1);
        refreshConversation(message.getFriendId(), message.getFriendSource());
    }

    /**
     * The count methods query the store directly on the caller's thread.
     */
    public long countMessages(long userId, int source, long startTime) {
        return messageStore.countMessages(userId, source, startTime);
    }

    public long countUnread(long userId, int source) {
        return messageStore.countUnread(userId, source);
    }

    /**
     * Returns the cached LiveData at once, and the refresh on the executor fills it from the
     * store.
     */
    public HMessageLiveData observeMessages(final ContactRecord record) {
        HMessageLiveData result = liveDataCache.getOrCreate(record);
        ContactsTaskExecutor.submit(() -> refreshRecord(record));
        return result;
    }

    private void refreshRecord(ContactRecord record) {
        refreshConversation(record.getId(), record.getSource());
    }

    /**
     * @apiNote 监听未读的消息
     * */
    public LiveData<List<Long>> observeUnreadIds(ContactRecord record) {
        return messageStore.observeUnreadIds(record.getId(), record.getSource());
    }

    /**
     * The returned LiveData is the shared field, so its value changes later when the executor
     * posts the query result.
     */
    public LiveData<List<ChatMessage>> observeMessagesByIds(long[] ids, int friendSource) {
        ContactsTaskExecutor.submit(() -> postMessagesByIds(ids, friendSource));
        return chatListLiveData;
    }

    /**
     * @apiNote 通过id来请求数据库消息
     * */
    private void postMessagesByIds(long[] ids, int friendSource) {
        List<ChatMessage> messages = messageStore.loadMessagesByIds(ids, friendSource);
        chatListLiveData.postValue(messages);
    }

    public LiveData<NLPListBean> observeSuggest() {
        return iqHandler.getSuggestLiveData();
    }

    public void clearSuggest() {
        iqHandler.clearSuggest();
    }

    /**
     * Runs on the caller's thread. It reloads the cached count plus 20; with 35 cached it asks for
     * 55, and the has-more flag is true only when all 55 come back.
     */
    public void loadMoreMessages(ContactRecord record) {
        int pageSize = 20;
        int size = liveDataCache.countMessages(record);
        pageSize += size;
        List<ChatMessage> messages = messageStore.loadMessages(record, pageSize);
        liveDataCache.postTimeline(record.getId(), record.getSource(), new ChatMessageTimeline(LList.getCount(messages) >= pageSize, messages));
    }

    /**
     * The callback writes the same status code to the object and to the store: 2 on success and 1
     * on failure. It then reloads the conversation before notifying the listener.
     */
    private void sendToServer(final ChatMessage message) {
        MmsClient.getInstance().send(MessageEncoder.encodeMessage(message), new SendCallback() {
            @Override
            public void onSuccess() {
                message.setStatus(2);
                messageStore.markUnread(message.getMid(), 2);
                refreshConversation(message.getFriendId(), message.getFriendSource());
                listener.onSaved(message);
            }

            @Override
            public void onFailure() {
                message.setStatus(1);
                messageStore.markUnread(message.getMid(), 1);
                refreshConversation(message.getFriendId(), message.getFriendSource());
                listener.onFailed(message);
            }
        }, false);
    }

    /**
     * Reloads at least 20 messages, or the number already cached if that is larger; 5 cached
     * reloads 20 and 45 cached reloads 45, so pages loaded earlier are kept.
     */
    private void refreshConversation(long userId, int source) {
        if (liveDataCache.containsKey(userId, source)) {
            HMessageLiveDataCache.ConversationSnapshot cache = liveDataCache.getSnapshot(userId, source);
            int cacheCount = LList.getCount(cache.messages);
            int pageCount = (cacheCount < 20) ? 20 : cacheCount;
            List<ChatMessage> messages = messageStore.loadMessages(cache.record, pageCount);
            liveDataCache.setMessages(userId, source, messages);
        }
    }

    public void updateContent(final long msgId, final String content) {
        ContactsTaskExecutor.submit(() -> applyContent(msgId, content));
    }

    private void applyContent(long msgId, String content) {
        messageStore.updateContent(msgId, content);
    }

    /**
     * Unlike most write methods, this one runs on the caller's thread.
     */
    public void markReadById(long seclectId, int chatType) {
        messageStore.markRead(seclectId, chatType);
    }

    /**
     * Saves the batch before notifying and advancing the sync id. Only a single-message batch
     * refreshes its conversation here.
     */
    @Override
    public void onMessages(List<ChatMessage> messages, long syncId) {
        messageStore.saveMessages(messages);
        listener.onMessagesReceived(messages);
        syncHandler.updateMaxId(syncId);
        dispatchMessages(messages);
        if (messages.size() == 1) {
            ChatMessage chatMessage = messages.get(0);
            refreshConversation(chatMessage.getFriendId(), chatMessage.getFriendSource());
        }
    }

    /**
     * Action messages go to the dispatcher and sound payloads are pre-cached by URL. Any other
     * message reaches onMessageUpdated only when NoticeInfo.isNotion accepts its sender.
     */
    private void dispatchMessages(List<ChatMessage> messages) {
        for (ChatMessage message : messages) {
            int mediaType = message.getMediaType();
            if (message instanceof MessageAction) {
                MessageAction messageAction = ((MessageAction) message);
                MessageAction.ActionBean actionBean = messageAction.getExData();
                int showType = actionBean.type;
                TLog.info("MessageHandler", "messageacion  type=%d", showType);
                if (null != actionHandler) {
                    actionHandler.dispatch(messageAction);
                }
            } else if (message instanceof MessageSound) {
                if (message.getExData() != null) {
                    MessageSound.Sound sound =
                        (MessageSound.Sound) message.getExData();
                    AudioCacheStore.getInstance().cache(sound.url);
                }

            } else {
                if (NoticeInfo.isNotion(message.getSender())) {
                    if (listener != null) {
                        listener.onMessageUpdated(message);
                    }
                }
            }
        }
    }

    /**
     * For each sync pair, the store receives the client mid and the server mid together, and the
     * server mid advances the stored maximum sync id.
     */
    @Override
    public void onMessageSync(List<MessageParser.MessageSync> messages) {
        for (MessageParser.MessageSync sync : messages) {
            messageStore.deleteMessage(sync.clientMid, sync.serverMid);
            TLog.info("MessageHandler", "onMessageIdSync mid=%d ,serverId=%d", sync.clientMid, sync.serverMid);
            listener.onMessageIdSynced(sync);
            syncHandler.updateMaxId(sync.serverMid);
        }
    }

    /**
     * Read statuses are applied in bulk, and a conversation is refreshed only when exactly one
     * status arrived.
     */
    @Override
    public void onMessageRead(List<ReadStatus> messages) {
        readStatusHandler.applyReadStatuses(messages);
        if (messages.size() == 1) {
            ReadStatus status = messages.get(0);
            refreshConversation(status.getId(), status.getSource());
        }
    }

    @Override
    public void onDataSync(MessageParser.DataSync callback) {
        callbackRegistry.handle(callback);
    }

    @Override
    public void onIq(MessageIQ iq) {
        iqHandler.handleSuggestResult(iq);
    }

    /**
     * Exposes the PresentHandler as the connection callback, so the connection layer reports its
     * events to the same object that tracks the sync id.
     */
    public ConnectController.ConnectCallback getSyncStatus() {
        return syncHandler;
    }
}
