/*
 * Passes a tapped failed chat message to the adapter's onBulletClick so it can be sent again. Taps
 * are dropped when either the adapter or the message is null.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.view.View;

import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * comment: 消息重发
 */
public class OnSendFailClickListener implements View.OnClickListener {
    private ChatAdapter.OnChatBeanClickListener adapter;
    private ChatBean chat;

    public OnSendFailClickListener(ChatAdapter.OnChatBeanClickListener adapter, ChatBean chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null && chat != null) {
            adapter.onBulletClick(chat);
        }
    }
}
