package com.lordera.mms.utils;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Formatted log lines of the message layer, written through {@link MmsLogger}.
 */
public final class TWLLog {

    private TWLLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        MmsLogger.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        MmsLogger.i(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        MmsLogger.e(tag, format(format, args));
    }

    /** The format applied to the arguments; the bare format when it does not fit them. */
    static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
