// Stand-in for the maker's log library com.techwolf.lib.tlog (not published; rewritten from the tree's calls):
// the app's log: printf-style lines to android.util.Log, to the configured adapter, and buffered
// into a daily file in the configured folder.
package com.techwolf.lib.tlog;

import android.util.Log;

import com.techwolf.lib.tlog.config.LogAdapter;
import com.techwolf.lib.tlog.config.TLogConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

/**
 * Messages are formats (String.format) with their arguments; a message without arguments is
 * written as it is. Debug lines are written only when the config is in debug mode (or before
 * init). Lines are kept in memory and appended to log_yyyyMMdd.txt in the log folder on flush,
 * and whenever 100 lines are waiting.
 */
public final class TLog {

    private static final int FLUSH_AT = 100;
    private static final List<String> PENDING = new ArrayList<>();
    private static volatile TLogConfig config;

    private TLog() {
    }

    /** Takes the settings; call once at start. */
    public static void init(TLogConfig logConfig) {
        config = logConfig;
    }

    public static void debug(String tag, String message, Object... args) {
        TLogConfig c = config;
        if (c != null && !c.isDebug()) {
            return;
        }
        write(Log.DEBUG, tag, null, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        write(Log.INFO, tag, null, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        write(Log.WARN, tag, null, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        write(Log.ERROR, tag, null, message, args);
    }

    /** An error line with its throwable. */
    public static void error(String tag, Throwable throwable, String message, Object... args) {
        write(Log.ERROR, tag, throwable, message, args);
    }

    /** A line of the business record (written at info level). */
    public static void b(String tag, String message, Object... args) {
        write(Log.INFO, tag, null, message, args);
    }

    /** A plain line (written at info level). */
    public static void log(String tag, String message, Object... args) {
        write(Log.INFO, tag, null, message, args);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    private static void write(int priority, String tag, Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        String safeTag = tag == null ? "TLog" : tag;
        if (throwable != null) {
            Log.println(priority, safeTag, text + '\n' + Log.getStackTraceString(throwable));
        } else {
            Log.println(priority, safeTag, text);
        }
        TLogConfig c = config;
        if (c == null) {
            return;
        }
        LogAdapter adapter = c.getAdapter();
        if (adapter != null) {
            adapter.log(priority, safeTag, text, throwable);
        }
        if (c.getLogDir() != null) {
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + ' ' + "VDIWE".charAt(Math.max(0, Math.min(4, priority - Log.VERBOSE))) + '/' + safeTag + ": " + text
                    + (throwable != null ? '\n' + Log.getStackTraceString(throwable) : "");
            boolean full;
            synchronized (PENDING) {
                PENDING.add(line);
                full = PENDING.size() >= FLUSH_AT;
            }
            if (full) {
                flush();
            }
        }
    }

    /** Writes the waiting lines to the log file. */
    public static void flush() {
        TLogConfig c = config;
        List<String> lines;
        synchronized (PENDING) {
            if (PENDING.isEmpty()) {
                return;
            }
            lines = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        if (c == null || c.getLogDir() == null) {
            return;
        }
        File dir = new File(c.getLogDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".txt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            Log.w("TLog", "cannot write " + file, e);
        }
    }

    /** Writes the waiting lines now (before the process may end). */
    public static void forceFlush() {
        flush();
    }
}
