/*
 * Tracks the device's network type, operator name and Wi-Fi identifiers in static fields that
 * other code reads through static getters. initNetworkState fills the type and operator once from
 * the active network. After that, onReceive recomputes them from each connectivity broadcast and
 * refreshes the Wi-Fi SSID and BSSID. When the device is connected on mobile or Wi-Fi and a user
 * is logged in, it also reconnects the message connection and re-registers push.
 * getMobileGeneration maps mobile radio types to 8002-8004, and gives 0 for unrecognised types or
 * failures.
 */
package com.mitera.bradelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.core.net.ConnectivityManagerCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.push.PushManager;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import message.manager.ConnectionManager;

public class NetTypeReceiver extends BroadcastReceiver {
    /**
     * Both identifiers are cleared on every broadcast and filled only while on Wi-Fi. The getters
     * turn null or empty into an empty string.
     */
    private static String wifiSsid;
    private static String wifiBssid;

    /* 网络类型：8000 未知，8001 WIFI，8002/8003/8004 为 2G/3G/4G */
    private static volatile int netType = 8000;
    /* 运营商名称 */
    private static volatile String operatorName = "Unknown";

    /**
     * Set before any work is done, so only the first call of initNetworkState does anything, even
     * if that call then throws.
     */
    private static boolean netInitialized;

    public static void initNetworkState(Context context) {
        if (netInitialized) return;
        netInitialized = true;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // getMobileGeneration can return 0, which is outside the 8000-8004 range.
                    // isMobileNetwork still treats 0 as a mobile network.
                    netType = getMobileGeneration();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netType = 8001;
                    break;
                default:
                    netType = 8000;
                    break;
            }
        } else {
            // With no active network the type falls back to 8000, meaning unknown.
            netType = 8000;
        }
        L.i("net", "当前网络类型为：" + netType);

        // queryOperatorName supplies the "Unknown" fallback itself. This catch only handles
        // exceptions from the telephony service, and in that case the previous operator name is
        // kept.
        try {
            operatorName = queryOperatorName();
        } catch (Exception ignored) {
        }
    }

    /**
     * Wi-Fi (8001) and unknown (8000) both return false.
     */
    public static boolean isMobileNetwork() {
        if (netType == 0 || netType == 8002 || netType == 8003 || netType == 8004) {
            return true;
        } else {
            return false;
        }
    }

    public static int getNetType() {
        return netType;
    }

    public static String getOperatorName() {
        return operatorName;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            // Reads the network info carried by the connectivity broadcast rather than the
            // currently active network.
            networkInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(manager, intent);
        }
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    netType = getMobileGeneration();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netType = 8001;
                    break;
                default:
                    netType = 8000;
                    break;
            }
        } else {
            netType = 8000;
        }

        L.i("net", "当前网络类型：" + netType);
        // updateWifiInfo reads netType, so it has to run after the switch above has set netType
        // for this broadcast.
        updateWifiInfo();
        // Connectivity is checked against the active network, separately from the network info
        // taken from the broadcast.
        handleConnectionChange(isNetworkConnected(context));
        try {
            operatorName = queryOperatorName();
        } catch (Exception ignored) {
        }
    }

    /**
     * Traced examples: LTE returns 8004, UMTS returns 8003, EDGE returns 8002. Unlisted radio
     * types, a missing TelephonyManager and any exception all return 0.
     */
    private static int getMobileGeneration() {
        try {
            int networkType;
            TelephonyManager telephonyMgr = getTelephonyManager();
            if (telephonyMgr != null) {
                networkType = telephonyMgr.getNetworkType();
            } else {
                // Type 0 falls through to the default case, so the method returns 0.
                networkType = 0;
            }

            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 8002;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return 8003;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case 19:
                    return 8004;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // ignored
        }
        return 0;
    }

    private static String queryOperatorName() {
        TelephonyManager telephonyManager = getTelephonyManager();
        String operatorName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        // Null (no TelephonyManager) and an empty name both become "Unknown", so operatorName is
        // never null or empty.
        if (operatorName == null || "".equals(operatorName)) {
            operatorName = "Unknown";
        }
        return operatorName;
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) LBase.getApplication()
                .getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Does nothing while disconnected, and a connected unknown-type network only logs. Because
     * isMobileNetwork accepts 0, a connected mobile network with an unrecognised radio type still
     * triggers a reconnect.
     */
    private void handleConnectionChange(boolean connected) {
        if (!connected) return;

        if (netType == 8000) {
            onNoNetwork();
        } else if (isMobileNetwork()) {
            onMobileConnected();
        } else if (netType == 8001) {
            onWifiConnected();
        }
    }

    private void onNoNetwork() {
        L.i("net", "无网络连接");
    }

    private void updateWifiInfo() {
        wifiSsid = null;
        wifiBssid = null;
        if (getNetType() == 8001) {
            WifiManager wifiManager = null;
            WifiInfo info = null;
            try {
                wifiManager = (WifiManager) App.get().getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                // An exception while getting the service or its connection info leaves info null,
                // so both identifiers stay cleared.
                info = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                // ignored
            }
            if (info != null) {
                wifiSsid = info.getSSID();
                wifiBssid = info.getBSSID();
            }
        }
    }

    public static String getWifiSsid() {
        return LText.empty(wifiSsid) ? "" : wifiSsid;
    }

    public static String getWifiBssid() {
        return LText.empty(wifiBssid) ? "" : wifiBssid;
    }

    private void onMobileConnected() {
        L.i("net", "移动网络连接");
        refreshOnConnect();
    }

    private void onWifiConnected() {
        L.i("net", "WIFI网络连接");
        refreshOnConnect();
    }


    /**
     * 已登录时重新建立连接
     */
    private void refreshOnConnect() {
        // Logged-out users get neither a connection nor a push registration; LoginStateHelper
        // starts both on login.
        if (!UserManager.isLogin()) return;

        ConnectionManager.getInstance().connect();
        PushManager.getInstance().register();
    }

    /**
     * Returns true only when an active network exists and is in the connected state, so a network
     * that is still connecting gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
