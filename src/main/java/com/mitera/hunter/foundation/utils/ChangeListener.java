/*
 * Callback that ChangeNotifier invokes with itself and the message passed to notifyObservers.
 */
package com.mitera.hunter.foundation.utils;

public interface ChangeListener {
    void onChange(ChangeNotifier notifier, Object msg);
}
