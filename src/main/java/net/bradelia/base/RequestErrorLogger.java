package net.bradelia.base;

import com.techwolf.lib.tlog.TLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the last failed requests (url and error) for diagnosis and writes each to the log.
 */
public class RequestErrorLogger {

    private static final int MAX_ENTRIES = 50;
    private static final Deque<String> entries = new ArrayDeque<>();

    private RequestErrorLogger() {
    }

    public static void log(String url, String message) {
        String entry = System.currentTimeMillis() + "|" + (url == null ? "null" : url) + "|" + message;
        synchronized (entries) {
            if (entries.size() >= MAX_ENTRIES) {
                entries.removeFirst();
            }
            entries.addLast(entry);
        }
        TLog.info("request_error", "%s", entry);
    }

    /** The kept entries, oldest first. */
    public static List<String> getEntries() {
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }
}
