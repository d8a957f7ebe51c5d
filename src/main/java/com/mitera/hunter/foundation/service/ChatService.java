/*
 * Fronts a MessageHandler for chat message storage, receipt, sending, read state and suggestion
 * lists. onStartService builds the handler from the contact service's MessageDao and the feed
 * service's message listener, and onStopService drops it. Every public method copies the field
 * into a local, checks it and then forwards the call, so a stop that nulls the field between the
 * check and the use cannot cause a NullPointerException. While stopped, writes do nothing and
 * reads return fallbacks: LiveData with no value, an HMessageLiveData for the contact, zero, or
 * the caller's default id.
 */
package com.mitera.hunter.foundation.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.foundation.db.MessageDao;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.logic.ConnectController;
import com.mitera.hunter.foundation.logic.message.MessageHandler;
import com.mitera.hunter.foundation.logic.message.MessageParser;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.mitera.hunter.foundation.utils.ChatMessageTimeline;
import com.mitera.hunter.foundation.utils.HMessageLiveData;

import java.util.List;

/**
 * 提供消息读写，接收，发送等功能
 */
public final class ChatService extends ServiceBase {

    /**
     * Null before onStartService and after onStopService; that null is the stopped state each
     * method tests.
     */
    private MessageHandler chatLogic;

    /**
     * Package-private so that ServiceManager.createService can build it by reflection from the
     * same package.
     */
    ChatService() {
    }

    @Override
    void onStartService() {
        MessageDao messageDao = ServiceManager.getInstance().getContactService().getMessageDao();
        // Depends on the contact and feed services; ServiceManager's getters create them on demand
        // if they do not exist yet.
        chatLogic = new MessageHandler(messageDao, ServiceManager.getInstance().getFeedService().getMessageListener());
    }

    @Override
    void onStopService() {
        chatLogic = null;
    }

    public void insertMessage(ChatMessage message) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.saveMessage(message);
        }
    }

    public void saveMessage(ChatMessage message, boolean broadcast) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.handleMessage(message, broadcast);
        }
    }

    /**
     * Sending is an update with mustSend true, the same handler call that resendMessage makes.
     */
    public void sendMessage(ChatMessage message) {
        updateMessage(message, true);
    }

    public void handleMessageIQ(MessageIQ iq) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.handleIQ(iq);
        }
    }

    /**
     * Goes through the handler's send-failure path, onSendFailed, rather than through a separate
     * delete call.
     */
    public void deleteMessage(ChatMessage message) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.onSendFailed(message);
        }
    }

    /**
     * The handler's countMessages receives defaultId as well; while stopped, defaultId itself is
     * returned, so passing 0 gives back 0.
     */
    public long getMessageIdOrDefault(long contactId, int from, long defaultId) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            return chatLogic.countMessages(contactId, from, defaultId);
        }
        return defaultId;
    }

    public long getUnreadCount(long contactId, int from) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            return chatLogic.countUnread(contactId, from);
        }
        return 0;
    }

    public LiveData<List<Long>> getMessageIds(ContactRecord param) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            return chatLogic.observeUnreadIds(param);
        }
        return new MutableLiveData<>();
    }

    public void updateMessage(ChatMessage message, boolean mustSend) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.updateMessage(message, mustSend);
        }
    }

    public LiveData<ChatMessageTimeline> observeContact(ContactRecord param) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            return chatLogic.observeMessages(param);
        }
        // Unlike the other reads, the stopped fallback here is tied to the contact through
        // HMessageLiveData rather than being a bare MutableLiveData.
        return new HMessageLiveData(param);
    }

    public void markRead(long messageId, int from) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.markRead(messageId, from);
        }
    }

    public LiveData<List<ChatMessage>> getMessagesByIds(long[] message, int from) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            return chatLogic.observeMessagesByIds(message, from);
        }
        return new MutableLiveData<>();
    }

    public void resendMessage(ChatMessage message) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.updateMessage(message, true);
        }
    }

    /**
     * This method and deleteContact both forward to markReadById with a contact id and source;
     * deleteContact takes those two values from the record.
     */
    public void deleteMessages(long friendId, int source) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.markReadById(friendId, source);
        }
    }

    public void updateMessageContent(long messageId, String content) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.updateContent(messageId, content);
        }
    }

    /**
     * The record's getters run only inside the check, so a null friend throws only while the
     * handler exists.
     */
    public void deleteContact(ContactRecord friend) {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.markReadById(friend.getId(), friend.getSource());
        }
    }

    public LiveData<NLPListBean> getNlpList() {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            return chatLogic.observeSuggest();
        }
        return new MutableLiveData<>();
    }

    public void clearAll() {
        MessageHandler chatLogic = this.chatLogic;
        if (chatLogic != null) {
            chatLogic.clearSuggest();
        }
    }

    /**
     * Returns the field directly without a local copy, so callers get null while stopped and must
     * check for it.
     */
    MessageParser.MessageListener getChatRepository() {
        return chatLogic;
    }

    /**
     * Null while stopped; otherwise the handler's getSyncStatus serves as ConnectController's
     * callback.
     */
    ConnectController.ConnectCallback getMessageSender() {
        MessageHandler chatLogic = this.chatLogic;
        return chatLogic != null ? chatLogic.getSyncStatus() : null;
    }

}
