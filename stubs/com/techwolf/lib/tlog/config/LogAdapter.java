// Stand-in for the maker's log library com.techwolf.lib.tlog (not published; rewritten from the tree's calls):
// where TLog hands each line besides android.util.Log (the app's TLogAdapter implements it).
package com.techwolf.lib.tlog.config;

/** Receives every line TLog writes. */
public interface LogAdapter {

    /**
     * One formatted line.
     *
     * @param priority android.util.Log priority (Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR)
     * @param throwable the throwable given with the line, or null
     */
    void log(int priority, String tag, String message, Throwable throwable);
}
