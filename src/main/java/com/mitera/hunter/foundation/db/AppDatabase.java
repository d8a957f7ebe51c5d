/*
 * Opens the app's encrypted Room database through WCDB, keyed per account. getInstance closes any
 * held instance and calls buildDatabase, which picks a fixed file under the app's external
 * directory, derives a short passphrase from the account identifiers and hands both to
 * createBuilder. createBuilder sets up a WCDB open helper with cipher settings and write-ahead
 * logging, registers the three schema migrations and sends WCDB logging to the app logger. The
 * static instance field is the only shared state and is swapped under the class lock.
 */
package com.mitera.hunter.foundation.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalsara.lbase.util.MD5;
import com.techwolf.lib.tlog.TLog;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import com.tencent.wcdb.support.Log;
import com.lordera.app.AppGlobals;

import java.io.File;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Kept between calls so that the next getInstance can close it; reads and writes inside
     * getInstance happen under the AppDatabase class lock.
     */
    private static AppDatabase instance;

    // Any open instance is closed and a fresh one is built on each call.
    public static AppDatabase getInstance(Context context) {
        // The outer check skips locking when nothing is open; the inner check stops two threads
        // from closing the same instance twice.
        if (instance != null) {
            synchronized (AppDatabase.class) {
                if (instance != null) {
                    instance.close();
                    instance = null;
                }
            }
        }
        // The inner check lets a caller that waited on the lock return a database another thread
        // has just built, instead of building a second one.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }

        return instance;
    }

    private static AppDatabase buildDatabase(Context context) {
        // The path is the same for every account, while the passphrase below changes with the
        // account, so after an account switch the same file is opened with the new key.
        File dbFile = new File(AppGlobals.getExternalDir(), "boss_client.db");
        String passphrase = createPassphrase(context);
        RoomDatabase.Builder<AppDatabase> builder = createBuilder(context, AppDatabase.class,
                dbFile.getAbsolutePath(), passphrase);
        return builder.build();
    }

    // Last six characters of the MD5 of the account's two identifiers.
    private static String createPassphrase(Context context) {
        // Uid and identity are joined with a colon before hashing, so uid 12 with identity 3
        // hashes the string "12:3".
        String accountId = MD5.convert(AppGlobals.getAccountUid() + ":" + AppGlobals.getAccountIdentity());
        int length = accountId.length();
        // A hash of six characters or fewer is used whole.
        return (length > 6) ? accountId.substring(length - 6) : accountId;
    }

    private static <T extends RoomDatabase> RoomDatabase.Builder<T> createBuilder(Context context,
                                                                                 Class<T> db,
                                                                                 String name,
                                                                                 String passphrase) {
        // Page size 0x1000 bytes and 64000 key-derivation iterations must match the settings the
        // file was encrypted with, or it cannot be opened.
        SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec()
                .setPageSize(0x1000)
                .setKDFIteration(64000);
        // The passphrase string becomes bytes in the platform default charset, and the connection
        // runs with write-ahead logging and asynchronous checkpointing.
        WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                .passphrase(passphrase.getBytes())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true);

        // Room chains registered migrations from the file's stored version, so a version 1 file
        // runs 1→2, 2→3 and 3→4 in that order.
        RoomDatabase.Builder<T> builder = Room.databaseBuilder(context, db, name)
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .openHelperFactory(factory);

        // Replaces WCDB's process-wide logger each time a builder is created, and forwards each
        // message to TLog with its numeric priority.
        Log.setLogger(new Log.LogCallback() {

            @Override
            public void println(int priority, String tag, String msg) {
                TLog.log(tag, "priority %d  msg=%s", priority, msg);

            }
        });
        return builder;

    }

    /**
     * Adds summaryType, giving existing rows 0, and rebuilds ContactData so the view selects the
     * new column.
     */
    private static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `ContactExt` ADD COLUMN summaryType INTEGER DEFAULT 0");
            // Dropped first because CREATE VIEW fails when a view of that name already exists.
            database.execSQL("DROP VIEW IF EXISTS `ContactData`");
            // The left joins keep every ContactRecord row even without a matching ContactExt or
            // last MessageRecord. Those rows get nulls in the joined columns, except
            // lastMessageTime, which ifnull turns into 0.
            String sql = "CREATE VIEW `ContactData` AS "
                    + "SELECT ContactRecord.*,"
                    + "ContactExt.summaryType,"
                    + "ContactExt.chatStatus,"
                    + "ContactExt.draft,"
                    + "ContactExt.lastMessageId,"
                    + "ContactExt.lastMessage ,"
                    + "ContactExt.noReadCount, "
                    + "ifnull(ContactExt.lastMessageTime, 0) as lastMessageTime, "
                    + "MessageRecord.sender as lastMessageSendId,"
                    + "MessageRecord.status as lastMessageStatus "
                    + "FROM ContactRecord  LEFT JOIN ContactExt ON ContactRecord.id = ContactExt.id and ContactRecord.source = ContactExt.source "
                    + "LEFT JOIN MessageRecord ON messagerecord.mid = ContactExt.lastMessageId and MessageRecord.friendSource = ContactExt.source";
            database.execSQL(sql);
        }
    };

    private static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ALTER TABLE adds a NOT NULL column only with a non-null default, so
            // existing contacts receive -1 and existing ContactExt rows receive updateTime 0.
            database.execSQL("ALTER TABLE `ContactRecord` ADD COLUMN interviewStatus  INTEGER  NOT NULL  DEFAULT -1");
            database.execSQL("ALTER TABLE `ContactRecord` ADD COLUMN interviewStatusDesc TEXT");
            database.execSQL("ALTER TABLE `ContactRecord` ADD COLUMN interviewUrl TEXT");
            database.execSQL("ALTER TABLE `ContactExt` ADD COLUMN updateTime INTEGER NOT NULL  DEFAULT 0");
        }
    };

    private static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows get badged 0. The view is then rebuilt as in migration1To2, with
            // badged added to its select list.
            database.execSQL("ALTER TABLE `ContactExt` ADD COLUMN badged INTEGER NOT NULL  DEFAULT 0");

            database.execSQL("DROP VIEW IF EXISTS `ContactData`");
            String sql = "CREATE VIEW `ContactData` AS "
                    + "SELECT ContactRecord.*,"
                    + "ContactExt.badged,"
                    + "ContactExt.summaryType,"
                    + "ContactExt.chatStatus,"
                    + "ContactExt.draft,"
                    + "ContactExt.lastMessageId,"
                    + "ContactExt.lastMessage ,"
                    + "ContactExt.noReadCount, "
                    + "ifnull(ContactExt.lastMessageTime, 0) as lastMessageTime, "
                    + "MessageRecord.sender as lastMessageSendId,"
                    + "MessageRecord.status as lastMessageStatus "
                    + "FROM ContactRecord  LEFT JOIN ContactExt ON ContactRecord.id = ContactExt.id and ContactRecord.source = ContactExt.source "
                    + "LEFT JOIN MessageRecord ON messagerecord.mid = ContactExt.lastMessageId and MessageRecord.friendSource = ContactExt.source";
            database.execSQL(sql);
        }
    };

    /**
     * Room generates the bodies of these abstract accessors. getContactExtDao returns a
     * JobRecordDao.
     */
    public abstract ContactDao getContactDao();

    public abstract MessageDao getMessageDao();

    public abstract JobRecordDao getContactExtDao();

}
