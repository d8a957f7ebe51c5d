package com.zalsara.lbase;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.UUID;

/**
 * Base Application of the library. It keeps the running instance so library code can reach the
 * application context, and asks the app (through the overridable hooks) for the login state and
 * the request secret key.
 */
public class LBase extends Application {

    private static LBase application;

    public LBase() {
        application = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
    }

    /** The running application, null before it is created. */
    public static LBase getApplication() {
        return application;
    }

    /**
     * The context for library work: what the app's onGetContext hook gives (by default the
     * application itself); null before the application is created.
     */
    public static Context getContext() {
        return application == null ? null : application.onGetContext();
    }

    /** The user agent sent with requests: app package and version, Android release and model. */
    public static String getFullUserAgent() {
        StringBuilder sb = new StringBuilder();
        if (application != null && application.getBaseContext() != null) {
            sb.append(application.getPackageName()).append('/').append(versionName(application));
        } else {
            sb.append("LBase/0");
        }
        sb.append(" (Linux; Android ").append(Build.VERSION.RELEASE).append("; ")
                .append(Build.MODEL).append(')');
        if (application != null) {
            String extra = application.getUserAgentSuffix();
            if (extra != null && extra.length() > 0) {
                sb.append(' ').append(extra);
            }
        }
        return sb.toString();
    }

    /** A new id for one request, so it can be matched to the server's traces. */
    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The key the signed-in user's responses are decoded with, null when signed out. */
    public static String getSecretKey() {
        return application == null ? null : application.onGetSecretKey();
    }

    /** True while a user is signed in, as the app reports it. */
    public static boolean isCurrentLoginStatus() {
        return application != null && application.onGetLoginStatus();
    }

    /**
     * The ConnectivityManager type of the active network (e.g. TYPE_WIFI, TYPE_MOBILE), -1 when
     * there is none.
     */
    public static int getCurrentNetType() {
        if (application == null || application.getBaseContext() == null) {
            return -1;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? -1 : info.getType();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Hook: the context getContext() hands out. */
    protected Context onGetContext() {
        return this;
    }

    /** Hook: the app's secret key for decoding responses. */
    protected String onGetSecretKey() {
        return null;
    }

    /** Hook: whether a user is signed in. */
    protected boolean onGetLoginStatus() {
        return false;
    }

    /** Hook: text added to the end of the user agent. */
    protected String getUserAgentSuffix() {
        return null;
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "0" : info.versionName;
        } catch (Exception e) {
            return "0";
        }
    }
}
