/*
 * Registers a receiver for the close-system-dialogs broadcast while watching and maps its reason
 * extra to the listener: "homekey" goes to onHomePressed and "recentapps" to onHomeLongPressed,
 * and any other reason is ignored. The watching flag guards both calls, so repeated startWatch
 * calls never register twice and stopWatch never unregisters a receiver that is not registered.
 */
package com.webank.facenum.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells the listener when the home key (or the recent-apps key) is pressed. */
public class HomeKeyWatcher {

    /** Home key presses. */
    public interface Listener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private Listener listener;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A broadcast that has no reason extra, or that arrives before a listener is set, is
            // dropped.
            if (listener == null || reason == null) {
                return;
            }
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            context.registerReceiver(receiver, filter);
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
