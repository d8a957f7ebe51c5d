// Stand-in for Tencent WCDB (com.tencent.wcdb): the served wcdb-android AAR holds only Android
// native libraries (libwcdb.so), which cannot load on the JVM host this app runs on here.
// WCDB's log redirection; lines are handed to the set callback (none come from the framework
// SQLite used here, except those written through this class).
package com.tencent.wcdb.support;

/** Where WCDB log lines go. */
public final class Log {

    /** Receives each log line. */
    public interface LogCallback {
        void println(int priority, String tag, String msg);
    }

    private static volatile LogCallback callback;

    private Log() {
    }

    public static void setLogger(LogCallback logCallback) {
        callback = logCallback;
    }

    /** Writes one line to the callback, or to android.util.Log when none is set. */
    public static void println(int priority, String tag, String msg) {
        LogCallback c = callback;
        if (c != null) {
            c.println(priority, tag, msg);
        } else {
            android.util.Log.println(priority, tag, msg);
        }
    }
}
