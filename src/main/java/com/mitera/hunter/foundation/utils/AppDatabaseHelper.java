/*
 * Keeps a weakly held AppDatabase for static access. setDatabase stores it, clearDatabase drops
 * it, and runInDatabase runs work in a transaction only while the database is still reachable and
 * open. getDatabasePath builds a file path on its own and does not use the stored database.
 */
package com.mitera.hunter.foundation.utils;

import com.mitera.hunter.foundation.db.AppDatabase;
import com.lordera.app.AppGlobals;
import com.techwolf.lib.tlog.TLog;

import java.io.File;
import java.lang.ref.WeakReference;

public final class AppDatabaseHelper {

    private static WeakReference<AppDatabase> databaseRef;

    public static void runInDatabase(Runnable runnable) {
        // If the database was collected, cleared or closed, the runnable is skipped without
        // notice.
        AppDatabase db = getDatabase();
        if (db != null && db.isOpen()) {
            db.runInTransaction(runnable);
        }
    }

    public static void setDatabase(AppDatabase database) {
        databaseRef = new WeakReference<>(database);
        TLog.info("AppDatabaseHelper", "onInvalidated==== database = %s", database);
    }

    public static void clearDatabase() {
        databaseRef = null;
    }

    public static AppDatabase getDatabase() {
        WeakReference<AppDatabase> ref = databaseRef;
        return ref != null ? ref.get() : null;
    }

    public static String getDatabasePath() {
        String databaseName = "boss_client.db";
        return new File(AppGlobals.getExternalDir(), databaseName).getAbsolutePath();
    }
}
