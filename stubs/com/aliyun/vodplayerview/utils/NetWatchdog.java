// Stand-in for the Aliyun player view's network watcher (com.aliyun.vodplayerview, not served by
// Maven Central): NetWatchdog is the watcher, NetChangeListener its listener. It watches
// connectivity broadcasts and says when the network turns mobile or goes away.
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network watcher. */
public class NetWatchdog {

    /** What the watcher reports. */
    public interface NetChangeListener {
        /** The network changed from Wi-Fi to mobile data. */
        void onWifiTo4G();

        /** The network changed from mobile data to Wi-Fi. */
        void on4GToWifi();

        /** The network went away. */
        void onNetDisconnected();
    }

    private final Context context;
    private NetChangeListener listener;
    private boolean watching;
    private int lastType = -2;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            check();
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the listener. */
    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    /** Starts watching. */
    @SuppressWarnings("deprecation")
    public void startWatch() {
        if (watching) {
            return;
        }
        watching = true;
        lastType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops watching. */
    public void stopWatch() {
        if (!watching) {
            return;
        }
        watching = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    @SuppressWarnings("deprecation")
    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    private void check() {
        int type = currentType();
        int last = lastType;
        lastType = type;
        if (listener == null || type == last) {
            return;
        }
        if (type == -1) {
            listener.onNetDisconnected();
        } else if (type == ConnectivityManager.TYPE_MOBILE && last == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiTo4G();
        } else if (type == ConnectivityManager.TYPE_WIFI && last == ConnectivityManager.TYPE_MOBILE) {
            listener.on4GToWifi();
        }
    }
}
