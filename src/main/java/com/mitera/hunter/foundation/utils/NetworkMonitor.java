/*
 * Tracks connectivity through a broadcast receiver that the singleton registers on the application
 * context when it is first created. Each connectivity broadcast recomputes the connected and wifi
 * flags, pushes the wifi flag into a LiveData, then calls every registered callback with both
 * flags. Callbacks are held weakly, so a caller must keep its own reference or it stops being
 * notified.
 */
package com.mitera.hunter.foundation.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 负责监听网络状态的变化
 */
public class NetworkMonitor {

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads.
     */
    private static volatile NetworkMonitor instance = null;

    private volatile boolean connected;
    private volatile boolean wifiConnected;

    private MutableLiveData<Boolean> connectivityLiveData = new MutableLiveData<>();

    private WeakHashMap<NetworkStateCallback, Integer> callbacks = new WeakHashMap<>();

    private ConnectivityReceiver receiver = new ConnectivityReceiver();

    /**
     * Registration uses AppGlobals.getContext, so the first getInstance call must come after that
     * context is available.
     */
    private NetworkMonitor() {
        registerReceiver(receiver);
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        // False until the receiver has run once, because the field starts at its default.
        return connected;
    }

    public void addCallback(NetworkStateCallback c) {
        synchronized (callbacks) {
            callbacks.put(c, 1);
        }
    }

    private void notifyCallbacks(boolean connected, boolean wifiConnected) {
        // Holding the map's lock keeps addCallback from changing the map during iteration. The
        // null check covers a null callback passed to addCallback.
        synchronized (callbacks) {
            Iterator<NetworkStateCallback> iterator = callbacks.keySet().iterator();
            while (iterator.hasNext()) {
                NetworkStateCallback callback = iterator.next();
                TLog.debug("NetService", "notifyCallback: callback = [%s], hasNext=[%b]", callback, iterator.hasNext());
                if (callback != null) {
                    callback.onNetworkStateChanged(connected, wifiConnected);
                }
            }
        }
    }

    private void registerReceiver(ConnectivityReceiver connectivityReceiver) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppGlobals.getContext().registerReceiver(connectivityReceiver, filter);
    }

    public interface NetworkStateCallback {
        void onNetworkStateChanged(boolean connected, boolean wifi);
    }

    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not available, counts as disconnected.
                NetworkMonitor.this.connected = activeInfo != null && activeInfo.isAvailable();
                // Wifi is true only when connected and the active type is TYPE_WIFI; any other
                // type, such as mobile, gives false.
                if (connected) {
                    int type = activeInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        NetworkMonitor.this.wifiConnected = true;
                    } else {
                        NetworkMonitor.this.wifiConnected = false;
                    }
                } else {
                    NetworkMonitor.this.wifiConnected = false;
                }
                // setValue needs the main thread, and a receiver registered without a handler runs
                // there. The LiveData carries the wifi flag, not the connected flag.
                connectivityLiveData.setValue(NetworkMonitor.this.wifiConnected);
                notifyCallbacks(NetworkMonitor.this.connected, NetworkMonitor.this.wifiConnected);
            }
        }
    }
}
