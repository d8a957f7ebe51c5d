// Stand-in for Tencent Bugly (com.tencent.bugly): crash reporting. Bugly is served (crashreport /
// crashreport_upgrade) but its upgrade and hot-fix half needs Tinker, which is not served, and it
// uploads to Tencent's servers, which this machine cannot reach: crashes and caught exceptions
// are written to the log (android.util.Log) and kept in memory for a test to read, never uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records caught exceptions and user data locally. */
public final class CrashReport {

    private static final String TAG = "CrashReport";
    private static final List<Throwable> POSTED = Collections.synchronizedList(new ArrayList<Throwable>());
    private static final Map<String, String> USER_DATA = Collections.synchronizedMap(new HashMap<String, String>());
    private static volatile String userId;
    private static volatile String appChannel;
    private static volatile int userSceneTag;
    private static volatile UserStrategy strategy;

    private CrashReport() {
    }

    /** Settings given to Bugly.init. */
    public static class UserStrategy {

        private final Context context;
        private CrashHandleCallback crashHandleCallback;
        private boolean uploadProcess = true;
        private String appChannel;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public synchronized UserStrategy setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
            return this;
        }

        public synchronized CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }

        /** Whether this process would upload (nothing is uploaded here). */
        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }

        public boolean isUploadProcess() {
            return uploadProcess;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public String getAppChannel() {
            return appChannel;
        }
    }

    /** Told when a crash is being handled; may return extra data to keep with it. */
    public static class CrashHandleCallback {

        public static final int CRASHTYPE_JAVA_CRASH = 0;
        public static final int CRASHTYPE_JAVA_CATCH = 1;

        /** The default adds nothing. */
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage, String errorStack) {
            return null;
        }
    }

    /** Called by Bugly.init: remembers the strategy and logs uncaught crashes through it. */
    public static void install(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashLogger) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(previous));
    }

    private static final class CrashLogger implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashLogger(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                notifyCallback(CrashHandleCallback.CRASHTYPE_JAVA_CRASH, e);
                Log.e(TAG, "crash in " + t.getName(), e);
            } catch (Throwable ignored) {
                // the crash itself is what matters
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }

    private static void notifyCallback(int type, Throwable e) {
        UserStrategy s = strategy;
        CrashHandleCallback callback = s == null ? null : s.getCrashHandleCallback();
        if (callback != null) {
            callback.onCrashHandleStart(type, e.getClass().getName(), String.valueOf(e.getMessage()),
                    Log.getStackTraceString(e));
        }
    }

    /** Logs a caught exception (kept for getPostedExceptions). */
    public static void postCatchedException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        POSTED.add(throwable);
        Log.w(TAG, "caught exception", throwable);
    }

    /** The exceptions posted so far in this process. */
    public static List<Throwable> getPostedExceptions() {
        return new ArrayList<>(POSTED);
    }

    public static void putUserData(Context context, String key, String value) {
        USER_DATA.put(key, value);
    }

    public static String getUserData(Context context, String key) {
        return USER_DATA.get(key);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static void setUserSceneTag(Context context, int tagId) {
        userSceneTag = tagId;
    }

    public static int getUserSceneTag(Context context) {
        return userSceneTag;
    }
}
