/*
 * Shared Room statement deleting tb_attribute rows whose app_version is below the bound value;
 * callers bind argument 1 before executing.
 */
package com.lordera.ab.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteOldAttributesStatement extends SharedSQLiteStatement {
    protected DeleteOldAttributesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM tb_attribute WHERE app_version < ?";
    }
}
