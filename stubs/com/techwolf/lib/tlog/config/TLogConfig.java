// Stand-in for the maker's log library com.techwolf.lib.tlog (not published; rewritten from the tree's calls):
// the settings TLog.init takes.
package com.techwolf.lib.tlog.config;

import android.content.Context;

import java.io.File;

/** Debug flag, extra adapter and the folder log files are written to. */
public class TLogConfig {

    private final Context context;
    private boolean debug;
    private LogAdapter adapter;
    private String logDir;

    private TLogConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File files = this.context.getFilesDir();
        this.logDir = files == null ? null : new File(files, "tlog").getAbsolutePath();
    }

    /** Defaults: not debug, no adapter, files under the app's files dir ("tlog"). */
    public static TLogConfig create(Context context) {
        return new TLogConfig(context);
    }

    public Context getContext() {
        return context;
    }

    /** In debug builds debug lines are written too. */
    public TLogConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public TLogConfig setAdapter(LogAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public LogAdapter getAdapter() {
        return adapter;
    }

    /** Folder of the log files; null writes no files. */
    public TLogConfig setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public String getLogDir() {
        return logDir;
    }
}
