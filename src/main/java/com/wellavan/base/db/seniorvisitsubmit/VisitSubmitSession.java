/*
 * Builds the session-level DAOs for the visit-submit schema from the configs that the master
 * registered. The constructor clones each config, applies the requested identity scope and creates
 * SVSubmitInfoDao and SVSubmitCacheDao on it. It then registers each DAO by entity class, so
 * generic session calls route each record type to its DAO.
 */
package com.wellavan.base.db.seniorvisitsubmit;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class VisitSubmitSession extends AbstractDaoSession {

    private final DaoConfig infoDaoConfig;
    private final DaoConfig cacheDaoConfig;

    private final SVSubmitInfoDao infoDao;
    private final SVSubmitCacheDao cacheDao;

    public VisitSubmitSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning confines the identity scope set here to this session and leaves the master's map
        // untouched for later sessions.
        infoDaoConfig = daoConfigMap.get(SVSubmitInfoDao.class).clone();
        infoDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(SVSubmitCacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        infoDao = new SVSubmitInfoDao(infoDaoConfig, this);
        cacheDao = new SVSubmitCacheDao(cacheDaoConfig, this);

        registerDao(SVSubmitInfoRecord.class, infoDao);
        registerDao(SVSubmitCacheRecord.class, cacheDao);
    }

    public SVSubmitInfoDao getInfoDao() {
        return infoDao;
    }

    public SVSubmitCacheDao getCacheDao() {
        return cacheDao;
    }

}
