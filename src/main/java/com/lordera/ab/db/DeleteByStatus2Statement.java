/*
 * Shared Room statement deleting every tb_attribute row with status 2; Room compiles it once and
 * reuses it across calls.
 */
package com.lordera.ab.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByStatus2Statement extends SharedSQLiteStatement {
    protected DeleteByStatus2Statement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM tb_attribute WHERE status = 2";
    }
}
