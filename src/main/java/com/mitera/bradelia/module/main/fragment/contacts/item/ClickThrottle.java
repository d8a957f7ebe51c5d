package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.os.SystemClock;

/**
 * One throttle for the taps on contact rows: a tap is allowed only when the last allowed one lies
 * at least INTERVAL milliseconds back, so fast repeated taps do not open a screen twice.
 */
final class ClickThrottle {

    /** The shortest time between two allowed taps, in milliseconds. */
    static final long INTERVAL = 500L;

    private static long lastClickTime;

    private ClickThrottle() {
    }

    /** Whether this tap may go through; an allowed tap starts a new interval. */
    static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
