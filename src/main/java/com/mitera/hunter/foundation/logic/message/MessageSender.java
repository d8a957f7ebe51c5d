/*
 * Stamps outgoing messages with the current account and one fixed contact, then hands them to a
 * ChatService obtained from ServiceManager. A sender is bound at creation to a contact's id and
 * source. Every public method calls fillHeader first, then uses a different ChatService entry
 * point: saving, updating, inserting, handling an IQ, or sending directly.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.lordera.app.AppGlobals;

public class MessageSender {

    private long friendId;
    private int friendSource;

    private MessageSender(ContactRecord item) {
        friendId = item.getId();
        friendSource = item.getSource();
    }

    public static MessageSender of(ContactRecord item) {
        return new MessageSender(item);
    }

    /**
     * Same as sendWithSave with saveDb set to true.
     */
    public void send(ChatMessage msg) {
        sendWithSave(msg, true);
    }

    public void sendWithSave(ChatMessage msg, boolean saveDb) {
        fillHeader(msg);
        ServiceManager.getInstance().getChatService().saveMessage(msg, saveDb);
    }

    public void sendIq(MessageIQ iq) {
        fillHeader(iq);
        ServiceManager.getInstance().getChatService().handleMessageIQ(iq);
    }

    public void sendToServer(ChatMessage msg) {
        fillHeader(msg);
        ServiceManager.getInstance().getChatService().sendMessage(msg);
    }

    public void sendToServerWithSave(ChatMessage msg, boolean saveDb) {
        fillHeader(msg);
        ServiceManager.getInstance().getChatService().updateMessage(msg, saveDb);
    }

    public void sendPlain(ChatMessage msg) {
        fillHeader(msg);
        ServiceManager.getInstance().getChatService().insertMessage(msg);
    }

    /**
     * Overwrites any sender, friend, time and cmid already on the message; time and cmid come from
     * two separate clock reads, so they can differ by a millisecond.
     */
    private void fillHeader(ChatMessage msg) {
        msg.setSender(AppGlobals.getAccountUid());
        msg.setFriendId(friendId);
        msg.setTime(System.currentTimeMillis());
        msg.setCmid(System.currentTimeMillis());
        msg.setFriendSource(friendSource);
    }

}
