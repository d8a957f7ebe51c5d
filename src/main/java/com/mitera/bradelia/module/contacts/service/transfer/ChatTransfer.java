package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the chat observers in registration order. A new message goes to the most recently
 * registered observer first (an open chat screen before the notification observer registered at
 * login) and stops at the first one that takes it. The other events go to every observer.
 */
public class ChatTransfer implements IChatTransfer {
    private final List<ChatObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void register(ChatObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(ChatObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onNewChatMessage(ChatBean chatBean) {
        List<ChatObserver> list = new ArrayList<>(observers);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).onNewChatMessage(chatBean)) {
                return;
            }
        }
    }

    @Override
    public void onUpdateMsgId(long tmpMsgId, long msgId) {
        for (ChatObserver observer : observers) {
            observer.onUpdateMsgId(tmpMsgId, msgId);
        }
    }

    @Override
    public void onUpdateSendStatus(long tmpMsgId, int status) {
        for (ChatObserver observer : observers) {
            observer.onUpdateSendStatus(tmpMsgId, status);
        }
    }

    @Override
    public void onReloadData() {
        for (ChatObserver observer : observers) {
            observer.onReloadData();
        }
    }
}
