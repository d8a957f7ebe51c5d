/*
 * Fans out each history page to the ChatHistoryObserver instances in registration order. The
 * copy-on-write list lets observers register or unregister while a page is being delivered: the
 * running loop iterates the snapshot taken when it began.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each history page to every registered observer; each one checks the request id.
 */
public class ChatHistoryTransfer implements IChatHistoryTransfer {
    private final List<ChatHistoryObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void register(ChatHistoryObserver observer) {
        // Null is ignored and duplicates are skipped, so registering an observer twice does not
        // deliver each page to it twice.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(ChatHistoryObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers(long requestId, boolean hasMore, List<ChatBean> chatBeans) {
        for (ChatHistoryObserver observer : observers) {
            observer.onHistory(requestId, hasMore, chatBeans);
        }
    }
}
