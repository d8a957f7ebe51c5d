/*
 * Maps stored analytics events to the APM_ANALYZER_BEAN SQLite table for greenDAO, using three
 * columns: an autoincrement id, the action and the encoded params. Statements bind fields by
 * position, and cursor reads use the same order. Because of this, the property ordinals,
 * createTable columns, bindValues indexes and readEntity offsets must all change together.
 */
package com.mitera.apm.event;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mitera.apm.common.net.analysis.ApmDataQuery;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApmAnalyzerBeanDao extends AbstractDao<ApmAnalyzerBean, Long> {

    public static final String TABLENAME = "APM_ANALYZER_BEAN";

    /**
     * Properties of entity ApmAnalyzerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the "_id" column makes this the row key; ordinals 1 and 2 match the
         * ACTION and PARAMS positions below.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property params = new Property(2, String.class, "params", false, "PARAMS");
    }


    public ApmAnalyzerBeanDao(DaoConfig config, ApmDataQuery daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op rather than an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APM_ANALYZER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTION\" TEXT," + // 1: action
                "\"PARAMS\" TEXT);"); // 2: params
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APM_ANALYZER_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ApmAnalyzerBean entity) {
        // Clearing first matters because statements are reused; a null field is then left unbound
        // and stored as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal, so a null id lets SQLite
            // assign the next autoincrement value.
            stmt.bindLong(1, id);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApmAnalyzerBean entity) {
        // This does the same binding as the DatabaseStatement overload, but for a raw
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 holds the id, and a NULL id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApmAnalyzerBean readEntity(Cursor cursor, int offset) {
        // Offsets 0, 1 and 2 follow the column order of createTable.
        ApmAnalyzerBean entity = new ApmAnalyzerBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // action
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // params
        );
        return entity;
    }
     
    @Override
    protected void readEntity(Cursor cursor, ApmAnalyzerBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.action = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.params = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected boolean hasKey(ApmAnalyzerBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ApmAnalyzerBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a bean inserted with a null
        // id carries its new id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ApmAnalyzerBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update stored rows in place by key.
        return true;
    }
    
}
