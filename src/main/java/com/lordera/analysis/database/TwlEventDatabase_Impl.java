/*
 * Opens and describes the Room store of the waiting analysis events: it builds the SQLite open
 * helper, creates or checks the single twl_event table, and hands out one DAO per database.
 * RoomOpenHelper calls the delegate's hooks in order: createAllTables on a fresh file,
 * validateMigration after a version change, then onOpen on every open.
 * TwlEventDatabase.getInstance builds this class through Room, and callers reach the table only
 * through getDao.
 */
package com.lordera.analysis.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lordera.analysis.database.dao.TwlEventDao;
import com.lordera.analysis.database.dao.TwlEventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of {@link TwlEventDatabase}: one table, twl_event, in the shape the DAO's
 * statements use (id, data, time).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TwlEventDatabase_Impl extends TwlEventDatabase {
    // Written into room_master_table when the tables are created and compared on every open, so
    // the stored schema must match this class.
    private static final String IDENTITY_HASH = "5b1f0c2e9a7d4e3b8c6a1f2d3e4b5a69";

    // Volatile so that the unlocked read in getDao sees a DAO that is fully built.
    private volatile TwlEventDao _twlEventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets the schema version to 1, and the hash is passed as both the identity
        // and the legacy identity.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `twl_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is where Room looks for the stored hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only twl_event is dropped; with fallbackToDestructiveMigration this is how a
                // version change wipes the queued events.
                _db.execSQL("DROP TABLE IF EXISTS `twl_event`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and the invalidation tracker are set before the user callbacks run,
                // so a callback can already query.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
                // The last argument is the primary-key position: 1 for id, and 0 means the column
                // is not part of the key.
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columns.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                _columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final TableInfo _info = new TableInfo("twl_event", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing = TableInfo.read(_db, "twl_event");
                // A migration that leaves any other column set, type or nullability makes opening
                // fail with IllegalStateException instead of running the DAO against the wrong
                // table.
                if (!_info.equals(_existing)) {
                    throw new IllegalStateException("Migration didn't properly handle twl_event(com.lordera.analysis.database.table.TwlEventData).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        // Only twl_event is watched, with no FTS shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "twl_event");
    }

    @Override
    public void clearAllTables() {
        // Deleting every row blocks, so calling this on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `twl_event`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction always ends, so a failed DELETE rolls back instead of leaving the
            // connection inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TwlEventDao getDao() {
        // Double-checked locking: after the first call the lock is skipped, and two racing first
        // calls still share a single DAO.
        if (_twlEventDao != null) {
            return _twlEventDao;
        } else {
            synchronized (this) {
                if (_twlEventDao == null) {
                    _twlEventDao = new TwlEventDaoImpl(this);
                }
                return _twlEventDao;
            }
        }
    }
}
