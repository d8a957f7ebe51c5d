/*
 * Checks whether the app may post notifications and reacts to the result. checkNotification
 * uppercases the device brand and manufacturer and resets the push service when either equals one
 * specific brand value. It then reports a "push-closed" event if notifications are off.
 * isNotificationEnabled is public and can also be called on its own: it asks the platform directly
 * on newer versions and otherwise falls back to reflection on AppOpsManager.
 */
package com.mitera.bradelia.manager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.push.PushManager;
import com.zalsara.lbase.util.LText;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 消息通知相关
 */
public class NotificationUtil {

    /**
     * Overwritten in place with its uppercase form on each checkNotification call, so later reads
     * see the uppercased value.
     */
    static String brand = Build.BRAND; // 获取手机品牌
    static String manufacturer = Build.MANUFACTURER;//获取手机厂商
    static PrefStore prefs = PrefStores.get(App.get(), "open_notification");
    static String notificationTimeKey = "notification_time_key";
    static String notificationCancelCountKey = "notification_cancel_count";

    /**
     * The push reset, when it happens, runs before the report, and the report step runs on every
     * call whatever the brand.
     */
    public static void checkNotification(Activity activity) {
        if (!LText.empty(brand)) {
            brand = brand.toUpperCase();
        }
        if (!LText.empty(manufacturer)) {
            manufacturer = manufacturer.toUpperCase();
        }
        if (LText.equal(brand, "OPPO") || LText.equal(manufacturer,"OPPO")){
            resetPushService(activity);
        }
        reportPushClosed(activity);
    }



    private static void reportPushClosed(Activity activity) {
        // Below API level 19 nothing is reported, even when notifications are off.
        if (Build.VERSION.SDK_INT >= 19 && !isNotificationEnabled(activity)) {
            EventTracker.obtain()
                    .action("push-closed")
                    .send();
        }
    }

    /**
     * 判断是否开启通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // On N and later the manager answers directly; if the service lookup returns null, control
        // falls through to the reflective check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                return notificationManager.areNotificationsEnabled();
            }
        }

        AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        // Defaults to enabled, so any reflection failure (missing method or field, invocation
        // error) reports notifications as allowed.
        boolean result = true;

        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method method = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is a static field, so reflection ignores the object passed to
            // get.
            int value = (int) field.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode makes the method return false.
            result = ((int) method.invoke(opsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private static void resetPushService(Activity activity) {
        PushManager.get().reset();
    }
}
