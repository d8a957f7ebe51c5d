/*
 * Opens the message database at schema version 2 and creates its single table _a. The table holds
 * an autoincrement _id plus twelve columns _a0 to _a11, with a composite index index_a. A database
 * first created at version 1 gets column _a11 added on upgrade.
 */
package message.handler.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsara.lbase.util.L;
import com.techwolf.lib.tlog.TLog;

public class MessageDbHelper extends SQLiteOpenHelper {

    public MessageDbHelper(Context context) {
        // name, cursor factory, version
        super(context, "techwolf_mdb.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Failures creating the table or index are logged and swallowed, so the helper still
            // opens without them. IF NOT EXISTS lets a repeated run leave existing objects alone.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "_a"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "_a0 INTEGER,"
                    + "_a1 INTEGER,"
                    + "_a2 INTEGER,"
                    + "_a3 TINYINT,"
                    + "_a4 INTEGER,"
                    + "_a5 INTEGER,"
                    + "_a6 TINYINT,"
                    + "_a7 VARCHAR(10),"
                    + "_a8 INTEGER,"
                    + "_a9 TINYINT,"
                    + "_a10 BLOB,"
                    + "_a11 INTEGER)");

            // indexName holds the table name, so index_a is built on _a over eight of its columns
            // in the listed order.
            String indexName = "_a";
            db.execSQL("CREATE INDEX IF NOT EXISTS "
                    + "index_a"
                    + " ON "
                    + indexName
                    + " (_a2,_a3,_a0,_a1,_a4,_a5,_a6,_a9)");
        } catch (Exception e) {
            TLog.error("MessageDBHelper", e, "创建表或索引失败.");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d("db", "==========old:" + oldVersion + " new:" + newVersion);
        // Only an old version of 1 is migrated; any other old version is left unchanged.
        if (oldVersion == 1) {
            // tables created at version 1 lack column _a11
            db.execSQL("alter table _a add column _a11 INTEGER");
        }
    }
}
