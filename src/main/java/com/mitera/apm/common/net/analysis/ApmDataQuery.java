/*
 * A greenDAO session that builds one DAO for the network stats and one for the stored events, each
 * from its own cloned config. It registers both DAOs and hands them out through getters.
 */
package com.mitera.apm.common.net.analysis;

import com.mitera.apm.event.ApmAnalyzerBean;
import com.mitera.apm.event.ApmAnalyzerBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the SDK's database: the DAOs of the network stats and of the stored events.
 */
public class ApmDataQuery extends AbstractDaoSession {
    private final SysNetMonitorBeanDao sysNetMonitorBeanDao;
    private final ApmAnalyzerBeanDao apmAnalyzerBeanDao;

    public ApmDataQuery(Database db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope and leaves the shared config in the
        // map as it was.
        DaoConfig monitorConfig = daoConfigMap.get(SysNetMonitorBeanDao.class).clone();
        monitorConfig.initIdentityScope(type);
        DaoConfig analyzerConfig = daoConfigMap.get(ApmAnalyzerBeanDao.class).clone();
        analyzerConfig.initIdentityScope(type);
        sysNetMonitorBeanDao = new SysNetMonitorBeanDao(monitorConfig, this);
        apmAnalyzerBeanDao = new ApmAnalyzerBeanDao(analyzerConfig, this);
        // Registering maps each entity class to its DAO, so the session's generic insert, load and
        // delete calls can find it.
        registerDao(SysNetMonitorBean.class, sysNetMonitorBeanDao);
        registerDao(ApmAnalyzerBean.class, apmAnalyzerBeanDao);
    }

    public SysNetMonitorBeanDao getSysNetMonitorBeanDao() {
        return sysNetMonitorBeanDao;
    }

    public ApmAnalyzerBeanDao getApmAnalyzerBeanDao() {
        return apmAnalyzerBeanDao;
    }
}
