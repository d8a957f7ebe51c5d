/*
 * Saves a report of each uncaught exception, then passes the exception to the default handler that
 * was installed before init. init records the application context and makes this instance the
 * process default. getCrashDir derives files/crash from that context. uncaughtException writes the
 * report through saveCrash before delegating.
 */
package com.mitera.bradelia.exception;

import android.content.Context;
import android.os.Build;

import com.zalsara.lbase.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The process's handler of uncaught exceptions: it writes the crash (time, device, thread and
 * stack) to a file under files/crash, then hands the exception on to the handler that was there
 * before (which ends the process).
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppExceptionHandler";
    private static final AppExceptionHandler INSTANCE = new AppExceptionHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private AppExceptionHandler() {
    }

    public static AppExceptionHandler getInstance() {
        return INSTANCE;
    }

    /** Installs this handler (once) for the process. */
    public synchronized AppExceptionHandler init(Context context) {
        // Keeps the application context rather than the one passed in, so the handler does not
        // hold an activity for the life of the process.
        this.context = context == null ? null : context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipped when this handler is already the default, so calling init again does not set
        // previous to this instance, which would make it call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        return this;
    }

    /** The folder crash files are written to, null before init. */
    public File getCrashDir() {
        return context == null ? null : new File(context.getFilesDir(), "crash");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while writing is caught, so the earlier handler is still called.
        try {
            saveCrash(thread, throwable);
        } catch (Throwable t) {
            L.e(TAG, "crash not saved", t);
        }
        // When there was no earlier handler, nothing more is done after the file is written.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void saveCrash(Thread thread, Throwable throwable) throws Exception {
        File dir = getCrashDir();
        // No file is written before init, or when the folder cannot be created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        pw.println("time: " + time);
        pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        pw.println("thread: " + (thread == null ? "?" : thread.getName()));
        throwable.printStackTrace(pw);
        pw.flush();
        // Each file is named after the current millisecond count, so every crash gets its own file
        // rather than overwriting an earlier one.
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".txt");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(sw.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        L.e(TAG, "crash saved to %s", file.getAbsolutePath());
    }
}
