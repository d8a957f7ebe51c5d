package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * Hears of a text sent from outside the chat screen: the message as it goes out, then the result
 * of the send for the friend it went to.
 */
public interface ChatCallback {

    /** The send to the friend friendId finished: success tells whether it went through. */
    void onSendResult(long friendId, boolean success);

    /** The message was built and handed to the connection. */
    void onSendMessage(ChatBean chatBean);
}
