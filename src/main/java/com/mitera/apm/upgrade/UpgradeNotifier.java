/*
 * Posts a notification offering an app upgrade when the configured upgrade targets a newer version
 * code than the installed one, and registers the channel that notification uses. On Android 8.0
 * and later, createChannel must run before showUpgradeNotification, because the notification names
 * "channel_id_upgrade" and the system does not show notifications for an unregistered channel.
 * Tapping the notification starts InstallApkService for the upgrade URL.
 */
package com.mitera.apm.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mitera.apm.Apm;
import com.mitera.apm.R;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.config.content.ContentManager;
import com.mitera.apm.config.content.bean.pri.Upgrade;
import com.mitera.apm.upgrade.rollout.InstallApkService;

public class UpgradeNotifier {

    public static void showUpgradeNotification() {
        Upgrade upgrade = ContentManager.getInstance().getUpgrade();
        if (upgrade == null) {
            return;
        }
        Apm.getInstance();
        Context context = Apm.getContext();
        PackageManager pkgManager = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
            // Only a strictly higher target shows anything: installed 41 with target 42 notifies,
            // while 42 with 42 does not.
            if (pkgInfo.versionCode < upgrade.version_code) {
                // When targeting Android 12 or later, a PendingIntent must declare FLAG_IMMUTABLE
                // or FLAG_MUTABLE; immutable keeps the intent fixed once it is handed to the
                // system.
                PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                        InstallApkService.newIntent(context, upgrade.url), PendingIntent.FLAG_IMMUTABLE);

                // setAutoCancel用于设定通知栏点击事件，true表示点击通知栏进行下载后，系统自动清空通知
                Notification notification = new NotificationCompat.Builder(context, "channel_id_upgrade")
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle(AppInfo.getAppName())
                        .setContentText(upgrade.description)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(upgrade.description))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
                // The fixed id 1000 makes a repeated call replace the earlier upgrade notification
                // instead of adding another.
                NotificationManagerCompat.from(context).notify(1000, notification);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no notification is shown and only a log line remains.
            Logger.e("Upgrader", e.getMessage());
        }
    }

    public static void createChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.apm_channel_name);
            String description = context.getString(R.string.apm_channel_description);
            // Low importance shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            // This id must match the one used by showUpgradeNotification.
            NotificationChannel channel = new NotificationChannel("channel_id_upgrade", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
