/*
 * A process-wide singleton notifier. postKey broadcasts a bare String key, and postKeyValue wraps
 * the key and value in a BusEvent, so observers such as BaseRepository can tell the two kinds
 * apart by type.
 */
package com.mitera.hunter.foundation.logic;

import com.mitera.hunter.foundation.utils.ChangeNotifier;

/**
 * 消息总线
 *
 */

public class MessageBus extends ChangeNotifier {
    private static MessageBus instance = new MessageBus();

    public static MessageBus getInstance() {
        return instance;
    }

    public void postKey(String key) {
        setChanged();
        notifyObservers(key);
    }

    public void postKeyValue(String key, Object value) {
        setChanged();
        notifyObservers(new BusEvent(key, value));
    }

    /**
     * Key and payload are set once in the constructor and have no setters; value may be null.
     */
    public static class BusEvent {
        private String key;
        private Object value;

        public BusEvent(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }
}
