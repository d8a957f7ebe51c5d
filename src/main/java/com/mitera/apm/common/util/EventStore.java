package com.mitera.apm.common.util;

import com.mitera.apm.common.net.analysis.ApmDataQuery;
import com.mitera.apm.common.storage.ApmDatabaseHolder;
import com.mitera.apm.event.ApmAnalyzerBean;

import java.util.List;

/**
 * Keeps events in the SDK's database until they are uploaded.
 */
public final class EventStore {

    private EventStore() {
    }

    /** Stores the event; false when there is no database or the insert fails. */
    public static boolean insert(ApmAnalyzerBean bean) {
        ApmDataQuery session = ApmDatabaseHolder.getInstance().getDaoSession();
        if (session == null || bean == null) {
            return false;
        }
        try {
            session.getApmAnalyzerBeanDao().insert(bean);
            return true;
        } catch (Exception e) {
            Logger.e("EventStore", "insert failed: " + e);
            return false;
        }
    }

    /** Stores the events again, e.g. after a failed upload; each gets a new id. */
    public static void insertAll(List<ApmAnalyzerBean> beans) {
        ApmDataQuery session = ApmDatabaseHolder.getInstance().getDaoSession();
        if (session == null || beans == null || beans.isEmpty()) {
            return;
        }
        try {
            for (ApmAnalyzerBean bean : beans) {
                bean.setId(null);
            }
            session.getApmAnalyzerBeanDao().insertInTx(beans);
        } catch (Exception e) {
            Logger.e("EventStore", "insertAll failed: " + e);
        }
    }
}
