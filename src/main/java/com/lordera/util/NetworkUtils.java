/*
 * Reports whether the active network is connected, and resolves a host name to an IP address
 * string.
 */
package com.lordera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        // Get the network info
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // False when there is no ConnectivityManager or no active network; otherwise both
        // isConnected and the CONNECTED state must hold.
        return info != null && info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
    }

    public static String resolveHostIp(String host){
        try {
            // Blocks while the name is resolved; an unknown host is logged and yields "".
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "";
    }
}
