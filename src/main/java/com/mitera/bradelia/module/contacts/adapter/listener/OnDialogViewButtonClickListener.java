/*
 * Forwards a tap on one of a chat dialog's buttons to the adapter's onBulletAction, along with the
 * button index. It only acts when an adapter is set and ChatMessageFormatter reports that the
 * message has dialog buttons. A throttle based on the dialog's clickTime then blocks taps that
 * come too soon.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.view.View;

import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

import message.handler.ChatMessageFormatter;

/**
 * comment: 弹窗按钮点击监听
 */
public class OnDialogViewButtonClickListener implements View.OnClickListener {
    private ChatAdapter.OnItemActionListener adapter;
    private ChatBean chat;
    private int buttonIndex;

    public OnDialogViewButtonClickListener(ChatAdapter.OnItemActionListener adapter, ChatBean chat, int buttonIndex) {
        this.adapter = adapter;
        this.chat = chat;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null && ChatMessageFormatter.hasDialogButtons(chat)) {
            long currentTime = System.currentTimeMillis();
            // the button only acts once more than two minutes have passed since clickTime
            boolean intervalPassed = currentTime - chat.message.messageBody.dialog.clickTime > 2 * 60 * 1000L;
            if (!intervalPassed) {
                return;
            }

            if (chat.message.messageBody.dialog.buttons.size() > buttonIndex - 1) {
                adapter.onBulletAction(chat, buttonIndex);
            }
        }
    }
}
