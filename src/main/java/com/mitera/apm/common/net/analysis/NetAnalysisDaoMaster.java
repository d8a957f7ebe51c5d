/*
 * greenDAO master for the network analysis database, holding the SysNetMonitorBean and
 * ApmAnalyzerBean tables. Open helpers create both tables on first open. The master registers both
 * DAO classes and hands out ApmDataQuery sessions that share its database and DAO configs.
 */
package com.mitera.apm.common.net.analysis;

import android.content.Context;
import android.util.Log;

import com.mitera.apm.event.ApmAnalyzerBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class NetAnalysisDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper. Raising it triggers onUpgrade, which in DevOpenHelper drops and
     * recreates both tables, losing stored rows.
     */
    private static final int SCHEMA_VERSION = 2;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SysNetMonitorBeanDao.createTable(db, ifNotExists);
        ApmAnalyzerBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SysNetMonitorBeanDao.dropTable(db, ifExists);
        ApmAnalyzerBeanDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because onUpgrade is left to subclasses. onCreate creates the tables without IF NOT
     * EXISTS, since it runs only for a new database.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public NetAnalysisDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SysNetMonitorBeanDao.class);
        registerDaoClass(ApmAnalyzerBeanDao.class);
    }

    // Opens a new session
    public ApmDataQuery newSession() {
        // Session identity scope caches entities per session, so the same row loaded twice in one
        // session is the same object.
        return new ApmDataQuery(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ApmDataQuery newSession(IdentityScopeType type) {
        return new ApmDataQuery(db, type, daoConfigMap);
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
