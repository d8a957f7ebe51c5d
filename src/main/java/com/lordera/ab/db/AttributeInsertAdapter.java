/*
 * Room insertion adapter that writes ABDaoAttribute objects into tb_attribute. Room compiles
 * createQuery once, then calls bind for each entity; bindAttribute maps the seven getters onto the
 * seven placeholders in column order. INSERT OR REPLACE makes a row that conflicts on a unique or
 * primary key replace the existing row instead of failing.
 */
package com.lordera.ab.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lordera.ab.db.model.ABDaoAttribute;

class AttributeInsertAdapter extends EntityInsertionAdapter<ABDaoAttribute> {
    protected AttributeInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ABDaoAttribute value) {
        bindAttribute(stmt, value);
    }

    @Override
    public String createQuery() {
        // Placeholder order must match the bind indexes 1 to 7 in bindAttribute.
        return "INSERT OR REPLACE INTO `tb_attribute`(`status`,`app_version`,`screen_path`,`sub_path`,`viewPath`,`type`,`value`) VALUES (?,?,?,?,?,?,?)";
    }

    public void bindAttribute(SupportSQLiteStatement stmt, ABDaoAttribute value) {
        // Status is bound with no null check; each string field below is bound as SQL NULL when
        // null instead of being passed to bindString.
        stmt.bindLong(1, value.getStatus() );
        if (value.getApp_version() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getApp_version());
        }
        if (value.getScreen_path() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getScreen_path());
        }
        if (value.getSub_path() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getSub_path());
        }
        if (value.getViewPath() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getViewPath());
        }
        if (value.getType() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getType());
        }
        if (value.getValue() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getValue());
        }
    }
}
