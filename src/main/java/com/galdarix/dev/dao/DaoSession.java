/*
 * Builds one NetworkRequestLogDao and one NetworkRequestLogsDao from the master's configurations
 * and registers each under its entity class. Generic session calls on either entity therefore
 * reach the right DAO.
 */
package com.galdarix.dev.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the developer tools' database: the request log DAOs.
 */
public class DaoSession extends AbstractDaoSession {
    private final NetworkRequestLogDao networkRequestLogDao;
    private final NetworkRequestLogsDao networkRequestLogsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each configuration is cloned before its identity scope is set. Sessions with different
        // scope types then neither share caches nor alter the master's map.
        DaoConfig logConfig = daoConfigMap.get(NetworkRequestLogDao.class).clone();
        logConfig.initIdentityScope(type);
        DaoConfig logsConfig = daoConfigMap.get(NetworkRequestLogsDao.class).clone();
        logsConfig.initIdentityScope(type);
        networkRequestLogDao = new NetworkRequestLogDao(logConfig, this);
        networkRequestLogsDao = new NetworkRequestLogsDao(logsConfig, this);
        // Registration lets session-level insert, update and load calls find the DAO from an
        // entity's class.
        registerDao(NetworkRequestLog.class, networkRequestLogDao);
        registerDao(NetworkRequestLogs.class, networkRequestLogsDao);
    }

    public NetworkRequestLogDao getNetworkRequestLogDao() {
        return networkRequestLogDao;
    }

    public NetworkRequestLogsDao getNetworkRequestLogsDao() {
        return networkRequestLogsDao;
    }
}
