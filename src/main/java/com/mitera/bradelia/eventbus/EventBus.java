/*
 * Routes event objects to listeners registered for their exact runtime class, all on the main
 * thread. register adds a listener to a per-class set. unregister removes it and drops the class
 * once its set is empty. post calls each listener in the set for the event's class. register,
 * unregister and post first check the thread and throw IllegalStateException off the main thread.
 */
package com.mitera.bradelia.eventbus;

import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class EventBus {
    private static EventBus instance;
    /**
     * Keys are exact classes, so posting a subclass instance reaches only listeners registered for
     * that subclass.
     */
    private Map<Class, HashSet<EventListener>> listenerMap = new HashMap();

    public interface EventListener<T> {
        void onEventInMainThread(T t);
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private EventBus() {
    }

    public <T> void register(Class<T> cls, EventListener<T> eventListener) {
        checkMainThread();
        HashSet<EventListener> hashSet = this.listenerMap.containsKey(cls) ? this.listenerMap.get(cls) : null;
        if (hashSet == null) {
            hashSet = new HashSet<>();
            this.listenerMap.put(cls, hashSet);
        }
        // The set keeps one entry per listener, so registering the same listener twice still means
        // one call per post.
        hashSet.add(eventListener);
    }

    public <T> void unregister(Class<T> cls, EventListener<T> eventListener) {
        checkMainThread();
        if (this.listenerMap.containsKey(cls)) {
            HashSet<EventListener> hashSet = this.listenerMap.get(cls);
            hashSet.remove(eventListener);
            if (hashSet.size() == 0) {
                this.listenerMap.remove(cls);
            }
        }
    }

    public <T> void post(T t) {
        checkMainThread();
        // Listeners run in HashSet iteration order, not in registration order.
        HashSet<EventListener> hashSet = this.listenerMap.get(t.getClass());
        if (hashSet == null) {
            return;
        }
        for (EventListener eventListener : hashSet) {
            if (eventListener != null) {
                eventListener.onEventInMainThread(t);
            }
        }
    }

    private static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("You must use EventManager in main thread.");
        }
    }
}
