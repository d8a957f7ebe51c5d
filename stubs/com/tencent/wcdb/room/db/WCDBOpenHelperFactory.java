// Stand-in for Tencent WCDB (com.tencent.wcdb): the served wcdb-android AAR holds only Android
// native libraries (libwcdb.so), which cannot load on the JVM host this app runs on here.
// Opens Room databases with the framework SQLite (androidx sqlite-framework); the passphrase and
// cipher are kept but the file is not encrypted on this host.
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;

/** Room open helper factory; hands the work to FrameworkSQLiteOpenHelperFactory. */
public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private byte[] passphrase;
    private SQLiteCipherSpec cipherSpec;
    private boolean writeAheadLogging;
    private boolean asyncCheckpoint;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        this.cipherSpec = cipherSpec;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        this.writeAheadLogging = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        this.asyncCheckpoint = enabled;
        return this;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        if (writeAheadLogging) {
            helper.setWriteAheadLoggingEnabled(true);
        }
        return helper;
    }
}
