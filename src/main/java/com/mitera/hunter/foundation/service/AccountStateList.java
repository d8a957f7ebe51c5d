/*
 * Keeps an ordered list of ServiceStateHandler listeners and fans account events out to them under
 * one lock. Login and identity changes go out in registration order, while identity clearing and
 * logout go in reverse, so services stop in the opposite order to how they started. The last
 * delivered event is kept in state, and a listener added later is replayed the login and identity
 * events it missed. Identity changes and clears are dropped unless the app's account identity
 * equals getStatusCode().
 */
package com.mitera.hunter.foundation.service;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.app.AccountListener;
import com.lordera.app.AppGlobals;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 管理状態
 */

class AccountStateList implements AccountListener {
    /**
     * Last event code: -1 before any event, then 1 login, 2 identity changed, 3 identity cleared,
     * 4 logout.
     */
    private volatile int state = -1;
    private List<ServiceStateHandler> listeners = new ArrayList<>();
    private ReentrantLock lock = new ReentrantLock();

    public void addListener(ServiceStateHandler callback) {
        if (callback != null) {
            try {
                // If the lock is not taken within two seconds, the thrown exception is caught
                // below and the listener is not added.
                if (lock.tryLock(2L, TimeUnit.SECONDS)) {
                    listeners.add(callback);
                    if (state == 1) {
                        callback.onLogin();
                    } else if (state == 2) {
                        // For state 2 the new listener gets onLogin first and then
                        // onIdentityChanged, the same order it would have seen live.
                        callback.onLogin();
                        if (shouldSkipState(state)) {
                            return;
                        }
                        callback.onIdentityChanged();
                    }
                } else {
                    throw new RuntimeException("");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The unlock is guarded because the timeout path never acquired the lock.
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        }
    }

    @Override
    public void onLogin() {
        notifyState(1);
    }

    @Override
    public void onIdentityChanged() {
        notifyState(2);
    }

    @Override
    public void onIdentityCleared() {
        notifyStateReverse(3);
    }

    @Override
    public void onLogout() {
        notifyStateReverse(4);
    }

    private void notifyState(int newState) {
        if (shouldSkipState(newState)) {
            return;
        }
        try {
            lock.lock();
            for (ServiceStateHandler callback : listeners) {
                Log.d("AccountStateList", "notifyInit: " + callback);
                switch (newState) {
                    case 1:
                        callback.onLogin();
                        break;
                    case 2:
                        callback.onIdentityChanged();
                        break;
                    default:
                        break;
                }
            }
            // state is written only after every listener has been called; if a listener throws,
            // the exception is reported and state keeps its old value.
            state = newState;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } finally {
            lock.unlock();
        }
    }

    private void notifyStateReverse(int newState) {
        if (shouldSkipState(newState)) {
            return;
        }
        try {
            lock.lock();
            // Starting the iterator at size walks from the last-added listener back to the first.
            ListIterator<ServiceStateHandler> iterator = listeners.listIterator(listeners.size());
            while (iterator.hasPrevious()) {
                ServiceStateHandler callback = iterator.previous();
                switch (newState) {
                    case 3:
                        callback.onIdentityCleared();
                        break;
                    case 4:
                        callback.onLogout();
                        break;
                    default:
                        break;
                }
            }
            state = newState;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        } finally {
            lock.unlock();
        }
    }

    private boolean shouldSkipState(int state) {
        if ((state == 2 || state == 3) && getStatusCode() != AppGlobals.getAccountIdentity()) {
            return true;
        }
        return false;
    }

    int getStatusCode() {
        return 2;
    }
}
