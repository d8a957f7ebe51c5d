/*
 * Reports whether a table with the given name exists by counting matching table rows in
 * sqlite_master.
 */
package com.lordera.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        if (null == tableName) return false;
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master  where type ='table' " +
                    "and name =? ";
            // The name is trimmed and bound as a parameter and must match exactly. Any query error
            // is swallowed, so the method then returns false.
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) return true;
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (null != cursor) cursor.close();
        }
        return false;
    }

}
