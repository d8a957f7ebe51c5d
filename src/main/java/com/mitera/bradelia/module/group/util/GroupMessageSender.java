package com.mitera.bradelia.module.group.util;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;

/**
 * The chat an outgoing message belongs to, seen from the contact list: when a message is saved
 * or its send finishes, the contact's last-message line (text, status, time, client id) follows.
 */
public class GroupMessageSender {
    private final ContactBean contact;

    private GroupMessageSender(ContactBean contact) {
        this.contact = contact;
    }

    public static GroupMessageSender from(ContactBean contact) {
        return new GroupMessageSender(contact);
    }

    /** Same as {@link #from(ContactBean)}. */
    public static GroupMessageSender fromContact(ContactBean contact) {
        return from(contact);
    }

    public ContactBean getContact() {
        return contact;
    }

    /**
     * The message was stored locally: it becomes the contact's last message with the given
     * status, client id and time. myRole is taken from the contact when the message has none.
     */
    public void saveMessage(MessageDao dao, ChatBean bean, int status, long tempMessageId, long sendTime, int unused) {
        if (contact == null || bean == null) {
            return;
        }
        contact.lastChatText = ChatMessageFormatter.getDisplayText(bean, contact.lastChatText);
        contact.lastChatStatus = status;
        contact.lastChatClientMessageId = tempMessageId;
        contact.lastChatTime = sendTime;
        contact.updateTime = sendTime;
        ContactManager.getInstance().insertContact(contact, bean.myRole != 0 ? bean.myRole : contact.myRole);
    }

    /**
     * The send of the message with client id tempMessageId finished with status: the contact
     * shows it when that message is its last one.
     */
    public void updateMessageStatus(int status, long tempMessageId) {
        if (contact == null || contact.lastChatClientMessageId == -1
                || contact.lastChatClientMessageId != tempMessageId) {
            return;
        }
        contact.lastChatStatus = status;
        ContactManager.getInstance().insertContact(contact, contact.myRole);
    }

    /** A phone number exchange was sent (or failed). */
    public void applyStatusOne(boolean success) {
        applyLastStatus(success);
    }

    /** A WeChat exchange was sent (or failed). */
    public void applyStatusTwo(boolean success) {
        applyLastStatus(success);
    }

    /** A request for the attached resume was sent (or failed). */
    public void applyStatusThree(boolean success) {
        applyLastStatus(success);
    }

    /** An attached resume was sent (or failed). */
    public void applyStatusFour(boolean success) {
        applyLastStatus(success);
    }

    private void applyLastStatus(boolean success) {
        if (contact == null) {
            return;
        }
        contact.lastChatStatus = success ? 1 : 2;
        ContactManager.getInstance().insertContact(contact, contact.myRole);
    }
}
