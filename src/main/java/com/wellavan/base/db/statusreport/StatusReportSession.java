/*
 * Creates the session's StatusReportDao from the config that the master registered. The config is
 * cloned, given the requested identity scope and used to build the DAO. The DAO is then registered
 * for StatusReportRecord so that session-level calls on that type reach it.
 */
package com.wellavan.base.db.statusreport;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * statusreport数据库管理类
*/
public class StatusReportSession extends AbstractDaoSession {

    private final DaoConfig statusReportDaoConfig;

    private final StatusReportDao statusReportDao;

    public StatusReportSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config unchanged, so each session can use its own
        // identity scope.
        statusReportDaoConfig = daoConfigMap.get(StatusReportDao.class).clone();
        statusReportDaoConfig.initIdentityScope(type);

        statusReportDao = new StatusReportDao(statusReportDaoConfig, this);

        registerDao(StatusReportRecord.class, statusReportDao);
    }

    public StatusReportDao getStatusReportDao() {
        return statusReportDao;
    }
    
}
