/*
 * Reports the network state through the context that LBase supplies. Each public method reads the
 * active network through one shared lookup, and a missing context, manager or network info always
 * reads as not connected. getNetType turns the connected type into a short lower-case label.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalsara.lbase.LBase;

/**
 * The device's network state.
 */
public class NetworkUtils {
    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        // Returning null here, rather than throwing, lets every caller treat an unavailable
        // context or service exactly like having no network.
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Whether a network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo(LBase.getContext());
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi. */
    @SuppressWarnings("deprecation")
    public static boolean isWifi() {
        NetworkInfo info = activeInfo(LBase.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The kind of the connected network: "wifi", "mobile", "none", or the system's name for another kind. */
    @SuppressWarnings("deprecation")
    public static String getNetType() {
        NetworkInfo info = activeInfo(LBase.getContext());
        // A network that is active but not yet connected counts as "none", the same as having no
        // network at all.
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Any type other than Wi-Fi or mobile falls back to the system's type name in
                // lower case, or "unknown" when the name is missing.
                String name = info.getTypeName();
                return name == null ? "unknown" : name.toLowerCase();
        }
    }
}
