/*
 * Stores the debug host choice and shuts the app down. saveConfig and resetConfig write an integer
 * type under key_type in the private debug_config preferences. onAppCreate registers lifecycle
 * callbacks that keep a list of live activities. exitApp finishes those activities, kills the
 * app's other processes under the same uid, and then kills its own process. onAppCreate must
 * therefore run before exitApp, because exitApp iterates the list that onAppCreate creates.
 */
package com.mitera.bradelia.config.custom;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.module.my.activity.geek.manager.ActivityDestroyCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DebugConfigUtils {

    /**
     * 保存域名选择
     */
    static void saveConfig(Context context, HostConfig.Addr addr) {
        Log.d("api", "===saveConfig====type:" + addr.getType());
        SharedPreferences preferences = context.getSharedPreferences("debug_config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk before exitApp kills the process;
        // an asynchronous apply might not finish in time.
        preferences.edit().putInt("key_type", addr.getType()).commit();
    }


    /**
     * 重置域名选择
     */
    static void resetConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("debug_config", Context.MODE_PRIVATE);
        // Writes the fixed type 1 whatever the current selection is, committed synchronously for
        // the same reason as in saveConfig.
        preferences.edit().putInt("key_type", 1).commit();
    }


    static List<Activity> activities;

    public static void onAppCreate(Application application) {
        // The open activities, which exitApp finishes.
        activities = new ArrayList<>();
        application.registerActivityLifecycleCallbacks(new ActivityDestroyCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static void exitApp(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(19999);
        // Every tracked activity is finished and removed through the iterator, so the list is
        // empty before any process is killed.
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
        activities.clear();

        if (context != null) {
            try {
                String processName = context.getPackageName();
                ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                long myUid = context.getApplicationInfo().uid;
                List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
                if (procInfos != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> i = procInfos.iterator();
                    while (i.hasNext()) {
                        ActivityManager.RunningAppProcessInfo procInfo = i.next();
                        // Targets the app's other processes: those with the same uid whose name
                        // differs from the package name, which is the default name of the main
                        // process. Each one gets killProcess and then an explicit SIGNAL_KILL.
                        if (!processName.equals(procInfo.processName) && procInfo.uid == myUid) {
                            Process.killProcess(procInfo.pid);
                            Process.sendSignal(procInfo.pid, Process.SIGNAL_KILL);
                        }
                    }
                }
                // The calling process is killed last, because killing it ends this method and no
                // later step would run.
                Process.killProcess(Process.myPid());
            } catch (Exception e) {
            }
        }
    }
}
