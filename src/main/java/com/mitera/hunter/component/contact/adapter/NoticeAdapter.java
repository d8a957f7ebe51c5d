/*
 * Notice messages are shown with the conversation adapter, and the initial list is passed straight
 * through.
 */
package com.mitera.hunter.component.contact.adapter;

import com.mitera.hunter.component.conversation.adapter.ConversationAdapter;
import com.mitera.hunter.foundation.model.chat.ChatMessage;

import java.util.List;

public class NoticeAdapter extends ConversationAdapter {

    public NoticeAdapter(List<ChatMessage> data) {
        super(data);
    }
}
