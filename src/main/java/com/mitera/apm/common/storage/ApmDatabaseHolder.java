package com.mitera.apm.common.storage;

import android.content.Context;

import com.mitera.apm.common.net.analysis.ApmDataQuery;
import com.mitera.apm.common.net.analysis.NetAnalysisDaoMaster;
import com.mitera.apm.common.util.Logger;

/**
 * Holds the SDK's database ("apm.db": the stored events and network stats) and its session.
 */
public final class ApmDatabaseHolder {
    static final String DB_NAME = "apm.db";
    private static final ApmDatabaseHolder INSTANCE = new ApmDatabaseHolder();

    private volatile ApmDataQuery daoSession;

    private ApmDatabaseHolder() {
    }

    public static ApmDatabaseHolder getInstance() {
        return INSTANCE;
    }

    /** Opens the database once; an open failure leaves the SDK without storage. */
    public synchronized void init(Context context) {
        if (daoSession != null) {
            return;
        }
        try {
            NetAnalysisDaoMaster.DevOpenHelper helper = new NetAnalysisDaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new NetAnalysisDaoMaster(helper.getWritableDb()).newSession();
        } catch (Exception e) {
            Logger.e("ApmDatabaseHolder", "open failed: " + e);
        }
    }

    /** The session, null before init or when the database could not be opened. */
    public ApmDataQuery getDaoSession() {
        return daoSession;
    }
}
