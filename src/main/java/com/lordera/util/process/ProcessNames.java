package com.lordera.util.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Looks up the name of the current process, used to choose the startup routine per process.
 */
public class ProcessNames {
    private static volatile String sProcessName;

    /**
     * Returns the name of the current process, or null when it cannot be found.
     */
    public static String getProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (isEmpty(name) && context != null) {
            name = fromActivityManager(context);
        }
        if (isEmpty(name)) {
            name = fromProcFile();
        }
        if (!isEmpty(name)) {
            sProcessName = name;
        }
        return isEmpty(name) ? null : name;
    }

    /**
     * Whether this is the app's main process (its name equals the package name).
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || (context != null && name.equals(context.getPackageName()));
    }

    private static String fromActivityManager(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos == null) {
                return null;
            }
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info != null && info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String fromProcFile() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/cmdline"))) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\u0000');
            return (end >= 0 ? line.substring(0, end) : line).trim();
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
