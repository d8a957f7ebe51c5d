/*
 * Maps the active network from ConnectivityManager to one of the fixed type strings the
 * verification reports; a null context or no connected network gives "NETWORN_NONE".
 */
package com.webank.facenum.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The kind of network the device is on, as the verification reports it. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** "NETWORN_NONE", "NETWORN_WIFI", "NETWORN_2G", "NETWORN_3G", "NETWORN_4G" or "NETWORN_MOBILE". */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NETWORN_NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "NETWORN_WIFI";
        }
        // Any connected type other than Wi-Fi and mobile, such as Ethernet, is reported as
        // "NETWORN_MOBILE".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "NETWORN_MOBILE";
        }
        // The five listed legacy subtypes map to 2G, LTE to 4G and UNKNOWN to the generic mobile
        // string; every other subtype falls to the default, so HSDPA gives "NETWORN_3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "NETWORN_2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "NETWORN_4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "NETWORN_MOBILE";
            default:
                return "NETWORN_3G";
        }
    }
}
