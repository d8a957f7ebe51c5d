package com.mitera.bradelia.module.contacts.service.nlp;

import com.mitera.bradelia.data.db.entry.NLPSuggestBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the reply suggestions the server answers to a message (query /message/suggest) to the
 * registered observers.
 */
public class ChatNLPTransfer {
    private static final ChatNLPTransfer INSTANCE = new ChatNLPTransfer();
    private final List<NLPObserver> observers = new CopyOnWriteArrayList<>();

    private ChatNLPTransfer() {
    }

    public static ChatNLPTransfer getInstance() {
        return INSTANCE;
    }

    public void register(NLPObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(NLPObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(List<NLPSuggestBean> suggestions, long msgId) {
        for (NLPObserver observer : observers) {
            observer.onSuggest(suggestions, msgId);
        }
    }

    /**
     * Receives the suggestions for the message msgId.
     */
    public interface NLPObserver {
        void onSuggest(List<NLPSuggestBean> suggestions, long msgId);
    }
}
