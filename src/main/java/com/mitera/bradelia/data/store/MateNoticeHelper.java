package com.mitera.bradelia.data.store;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.SP;

/**
 * Counts of the colleague notices (unread, new, total) and when they last came, kept per user in
 * the app's preferences.
 */
public class MateNoticeHelper {

    /** Action of the broadcast sent when the counts changed. */
    public static final String ACTION_REFRESH = ConfigKeys.packageName + ".MATE_NOTICE_REFRESH";

    private static String key(String name) {
        return "mate_notice_" + name + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    public static void setUnreadCount(int count) {
        SP.get().putInt(key("unread"), count);
    }

    public static int getUnreadCount() {
        return SP.get().getInt(key("unread"), 0);
    }

    public static void setNewCount(int count) {
        SP.get().putInt(key("new"), count);
    }


    public static void setTotalCount(int count) {
        SP.get().putInt(key("total"), count);
    }


    public static void setLastTime(long time) {
        SP.get().putLong(key("time"), time);
    }


    /** Tells the notice views that the counts changed. */
    public static void sendRefreshBroadcast(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_REFRESH);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
