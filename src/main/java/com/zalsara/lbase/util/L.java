package com.zalsara.lbase.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. A message with % is formatted with its arguments
 * (String.format); otherwise the arguments are appended to it, separated by spaces.
 */
public class L {

    /** Tag used by the one-argument forms. */
    private static final String DEFAULT_TAG = "LBase";

    /** Logs a debug message under the default tag. */
    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    /** Logs a debug message, formatted with args when there are any. */
    public static void d(String tag, String msg, Object... args) {
        Log.d(String.valueOf(tag), format(msg, args));
    }

    /** Logs an info message under the default tag. */
    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    /** Logs an info message, formatted with args when there are any. */
    public static void i(String tag, String msg, Object... args) {
        Log.i(String.valueOf(tag), format(msg, args));
    }

    /** Logs an info message with its throwable. */
    public static void i(String tag, String msg, Throwable t) {
        Log.i(String.valueOf(tag), String.valueOf(msg), t);
    }

    /** Logs an error message under the default tag. */
    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    /** Logs an error message, formatted with args when there are any. */
    public static void e(String tag, String msg, Object... args) {
        Log.e(String.valueOf(tag), format(msg, args));
    }

    /** Logs an error message with its throwable. */
    public static void e(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        if (msg.indexOf('%') >= 0) {
            try {
                return String.format(msg, args);
            } catch (Exception e) {
                // not a valid format: the arguments are appended below
            }
        }
        StringBuilder sb = new StringBuilder(msg);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
