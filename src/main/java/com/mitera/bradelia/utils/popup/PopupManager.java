package com.mitera.bradelia.utils.popup;

/**
 * Keeps count of the screens that can show the server's popups, so popups wait until one is
 * open.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    private int registeredCount;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /** A screen that can show popups opened. */
    public synchronized void register() {
        registeredCount++;
    }

    /** Whether a screen that can show popups was opened. */
    public synchronized boolean isRegistered() {
        return registeredCount > 0;
    }
}
