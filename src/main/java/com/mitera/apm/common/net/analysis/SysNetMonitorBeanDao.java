/*
 * greenDAO data access object that maps SysNetMonitorBean to the SYS_NET_MONITOR_BEAN table.
 * createTable and dropTable manage the schema, and bindValues writes an entity into an insert or
 * update statement. readEntity and readKey read it back from a cursor, and the key methods let
 * greenDAO tell new rows from stored ones. Column positions, bind indexes and Properties ordinals
 * must stay in step: column n is bind index n+1 and cursor position offset+n.
 */
package com.mitera.apm.common.net.analysis;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysNetMonitorBeanDao extends AbstractDao<SysNetMonitorBean, Long> {
    /**
     * Table name for greenDAO queries. createTable and dropTable spell it out again, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "SYS_NET_MONITOR_BEAN";

    public SysNetMonitorBeanDao(DaoConfig config, ApmDataQuery daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_NET_MONITOR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"TRAFFIC\" INTEGER NOT NULL ," + // 3: traffic
                "\"REQUEST_TRAFFIC\" INTEGER NOT NULL ," + // 4: requestTraffic
                "\"RESPONSE_TRAFFIC\" INTEGER NOT NULL ," + // 5: responseTraffic
                "\"FAIL_COUNT\" INTEGER NOT NULL ," + // 6: failCount
                "\"REQUEST_TIME\" INTEGER NOT NULL );"); // 7: requestTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_NET_MONITOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysNetMonitorBean entity) {
        // Clearing first leaves index 1 unbound when the id is null, so SQLite assigns the next
        // AUTOINCREMENT value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getTraffic());
        stmt.bindLong(5, entity.getRequestTraffic());
        stmt.bindLong(6, entity.getResponseTraffic());
        stmt.bindLong(7, entity.getFailCount());
        stmt.bindLong(8, entity.getRequestTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the plain SQLiteStatement path; the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysNetMonitorBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getTraffic());
        stmt.bindLong(5, entity.getRequestTraffic());
        stmt.bindLong(6, entity.getResponseTraffic());
        stmt.bindLong(7, entity.getFailCount());
        stmt.bindLong(8, entity.getRequestTime());
    }

    // Reads the primary key
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // Reads the whole entity
    @Override
    public SysNetMonitorBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7, which is also the constructor's parameter order.
        SysNetMonitorBean entity = new SysNetMonitorBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // time
                cursor.getInt(offset + 2), // count
                cursor.getLong(offset + 3), // traffic
                cursor.getLong(offset + 4), // requestTraffic
                cursor.getLong(offset + 5), // responseTraffic
                cursor.getInt(offset + 6), // failCount
                cursor.getLong(offset + 7) // requestTime
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SysNetMonitorBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setTraffic(cursor.getLong(offset + 3));
        entity.setRequestTraffic(cursor.getLong(offset + 4));
        entity.setResponseTraffic(cursor.getLong(offset + 5));
        entity.setFailCount(cursor.getInt(offset + 6));
        entity.setRequestTime(cursor.getLong(offset + 7));
    }

    @Override
    protected boolean hasKey(SysNetMonitorBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final Long updateKeyAfterInsert(SysNetMonitorBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    // Returns the primary key of the entity
    @Override
    public Long getKey(SysNetMonitorBean entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Query handles for each column. The first argument is the column ordinal and true marks the
     * primary key; SysNetMonitorListener orders by timeProperty to find the newest window.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property timeProperty = new Property(1, long.class, "time", false, "TIME");
        public static final Property countProperty = new Property(2, int.class, "count", false, "COUNT");
        public static final Property trafficProperty = new Property(3, long.class, "traffic", false, "TRAFFIC");
        public static final Property requestTrafficProperty = new Property(4, long.class, "requestTraffic", false, "REQUEST_TRAFFIC");
        public static final Property responseTrafficProperty = new Property(5, long.class, "responseTraffic", false, "RESPONSE_TRAFFIC");
        public static final Property failCountProperty = new Property(6, int.class, "failCount", false, "FAIL_COUNT");
        public static final Property requestTimeProperty = new Property(7, long.class, "requestTime", false, "REQUEST_TIME");
    }
}
