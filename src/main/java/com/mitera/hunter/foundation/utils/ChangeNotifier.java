/*
 * Keeps a registry of listeners that are notified only after setChanged has marked a change. Each
 * notifyObservers call clears the flag, so one change yields one round of callbacks.
 */
package com.mitera.hunter.foundation.utils;

import java.util.Vector;

/***********************************
 * 观察者
 ************************************/
public class ChangeNotifier {
    //是否已改变
    private boolean changed = false;

    private Vector<ChangeListener> observers;

    public ChangeNotifier() {
        observers = new Vector<ChangeListener>();
    }

    /**
     * 添加观察者
     **/
    public synchronized void addObserver(ChangeListener o) {
        // Duplicate listeners are ignored and null throws, so each listener is called at most once
        // per round.
        if (o == null)
            throw new NullPointerException();
        if (!observers.contains(o)) {
            observers.addElement(o);
        }
    }

    /**
     * 移除观察者
     **/
    public synchronized void removeObserver(ChangeListener o) {
        observers.removeElement(o);
    }


    protected synchronized void setChanged() {
        changed = true;
    }

    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    public void notifyObservers(Object msg) {
        Object[] arrLocal;
        // The listener list is copied and the flag cleared under the lock, and listeners then run
        // outside it. This lets a listener add or remove listeners without blocking on the lock.
        synchronized (this) {
            if (!hasChanged())
                return;
            arrLocal = observers.toArray();
            clearChanged();
        }

        for (int i = 0; i < arrLocal.length; i++)
            ((ChangeListener) arrLocal[i]).onChange(this, msg);
    }
}
