package com.mitera.bradelia.module.contacts.common;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.chat.ChatCallback;
import com.mitera.bradelia.module.group.util.GroupMessageSender;

/**
 * Sends one text to a friend from outside the chat screen (a job page's quick question), through
 * the chat connection. The callback hears of the message as it goes out
 * ({@link ChatCallback#onSendMessage}) and of the result ({@link ChatCallback#onSendResult}, with
 * the friend id). Without a contact for the friend the send fails at once.
 */
public class ChatRequestHelper {
    private final ChatMessageSender sender = new ChatMessageSender();
    private ChatCallback callback;
    private long friendId;
    private int friendSource;

    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    /** 0 for the main app's friends, 1 for DianZhang's. */
    public void setFriendSource(int friendSource) {
        this.friendSource = friendSource;
    }

    /** Sends the text; returns whether it went out to the connection. */
    public boolean send(String text) {
        ContactBean contact = ContactManager.getInstance().getContact(friendId, UserManager.getUid(), friendSource);
        if (contact == null) {
            if (callback != null) {
                callback.onSendResult(friendId, false);
            }
            return false;
        }
        ChatBean chat = sender.sendText(GroupMessageSender.from(contact), text,
                (success, groupSender, chatBean) -> {
                    if (callback != null) {
                        callback.onSendResult(friendId, success);
                    }
                });
        if (chat == null) {
            if (callback != null) {
                callback.onSendResult(friendId, false);
            }
            return false;
        }
        if (callback != null) {
            callback.onSendMessage(chat);
        }
        return true;
    }
}
