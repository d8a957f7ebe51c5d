/*
 * Gathers device and screen details for analytics: a carrier label from the SIM subscriber ID, the
 * kind of network, whether a network is connected, the action-bar title, and a screen name and
 * title written into a JSON object. Lookups that need a runtime permission first call
 * hasPermission, which logs a manifest hint when denied, and the callers then return null, an
 * empty string or false instead of throwing. Carrier lookup takes two steps: getSimCarrier reads
 * the ID and getCarrierName maps its prefix through the fixed operator table.
 */
package com.lordera.analysis.support;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceInfoUtil {

    private static final SimpleDateFormat DATE_FORMAT =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    /**
     * Every key is a five-digit prefix and all are distinct, so any code starts with at most one
     * key and HashMap iteration order cannot change which label matches.
     */
    private static final Map<String, String> OPERATOR_NAMES = new HashMap<String, String>() {
        {
            this.put("46000", "中国移动");
            this.put("46002", "中国移动");
            this.put("46007", "中国移动");
            this.put("46008", "中国移动");
            this.put("46001", "中国联通");
            this.put("46006", "中国联通");
            this.put("46009", "中国联通");
            this.put("46003", "中国电信");
            this.put("46005", "中国电信");
            this.put("46011", "中国电信");
        }
    };
    private static final List<String> KNOWN_IDS = new ArrayList<String>() {
        {
            this.add("9774d56d682e549c");
            this.add("0123456789abcdef");
        }
    };

    /**
     * Returns null when READ_PHONE_STATE is not granted, when there is no telephony service, when
     * the subscriber ID is empty, or when reading it throws; the catch blocks only print the stack
     * trace and leave the null in place.
     */
    public static String getSimCarrier(Context context) {
        String mOperatorName = null;
        try {
            if(!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return null;
            }

            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if(null != telephonyManager) {
                    String simOperator = telephonyManager.getSubscriberId();
                    if (!TextUtils.isEmpty(simOperator)) {
                        mOperatorName = getCarrierName(simOperator);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mOperatorName;
    }

    /**
     * Matches by prefix, e.g. an ID beginning "46001" yields the label stored under that key;
     * empty input or an ID that matches no key yields the fallback label held in operatorName.
     */
    public static String getCarrierName(String code) {
        String operatorName = "其他";
        if(TextUtils.isEmpty(code)) {
            return operatorName;
        } else {
            Iterator operatorEntries = OPERATOR_NAMES.entrySet().iterator();

            while(operatorEntries.hasNext()) {
                Map.Entry operatorEntry = (Map.Entry)operatorEntries.next();
                if(code.startsWith((String)operatorEntry.getKey())) {
                    return (String)operatorEntry.getValue();
                }
            }

            return operatorName;
        }
    }

    /**
     * Null when the activity has no action bar or its title is null or empty.
     */
    public static String getActionBarTitle(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null && actionBar.getTitle() != null && !TextUtils.isEmpty(actionBar.getTitle())) {
            return actionBar.getTitle().toString();
        }
        return null;
    }

    /**
     * Does nothing if either argument is null; otherwise $screen_name gets the activity's
     * canonical class name and $title gets the manifest label, with the window title as the
     * fallback.
     */
    public static void putScreenInfo(JSONObject properties, Activity activity) {
        if (activity != null && properties != null) {
            try {
                properties.put("$screen_name", activity.getClass().getCanonicalName());
                String labelName = activity.getTitle().toString();

                PackageManager packageManager = activity.getPackageManager();
                if(packageManager != null) {
                    // getActivityInfo throws for an unknown component; the catch then skips
                    // $title, while $screen_name, already written, stays.
                    ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                    if(activityInfo != null) {
                        labelName = activityInfo.loadLabel(packageManager).toString();
                    }
                }

                // An empty label from either source leaves $title unset.
                if (!TextUtils.isEmpty(labelName)) {
                    properties.put("$title", labelName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // A result of 0 means granted; any other value, or an exception from the check, counts
            // as denied.
            int permissionResult = ContextCompat.checkSelfPermission(context, permission);
            if(permissionResult != 0) {
                AnalysisLogger.logInfo("TWL.TwlDataUtil", "You can fix this by adding the following to your AndroidManifest.xml file:\n" + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            AnalysisLogger.logInfo("TWL.TwlDataUtil", e.toString());
            return false;
        }
    }

    public static String getNetworkType(Context context) {
        if(!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        } else {
            // The connectivity check runs before telephony, so a connected or connecting WIFI
            // network wins over any cellular type.
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
            if(manager != null) {
                NetworkInfo networkInfo = manager.getNetworkInfo(1);
                if(null != networkInfo && networkInfo.isConnectedOrConnecting()) {
                    return "WIFI";
                }
            }
            int type;
            try {
                // Reading the cellular type can throw SecurityException, which is logged and
                // mapped to an empty string, the same result as an unknown type.
                type = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
            } catch (SecurityException e) {
                AnalysisLogger.logInfo("TWL.TwlDataUtil", e.toString());
                return "";
            }

            // The integer type from TelephonyManager is sorted into three generation labels; any
            // value not listed, 0 included, returns an empty string.
            switch(type) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return "";
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if(!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only the active network is consulted, and one that is merely connecting counts
                // as not connected, unlike the WIFI check in getNetworkType.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    }
}
