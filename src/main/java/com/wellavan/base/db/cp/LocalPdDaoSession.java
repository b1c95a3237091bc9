/*
 * Session over the product cache database that owns one LocalPdDao, built from a private copy of
 * the master's DAO config.
 */
package com.wellavan.base.db.cp;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalPdDaoSession extends AbstractDaoSession {

    private final DaoConfig localPdDaoConfig;

    private final LocalPdDao localPdDao;

    public LocalPdDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope sets up a scope for this session only and leaves the
        // master's shared config untouched. The map must hold LocalPdDao, which the master's
        // constructor registers.
        localPdDaoConfig = daoConfigMap.get(LocalPdDao.class).clone();
        localPdDaoConfig.initIdentityScope(type);

        localPdDao = new LocalPdDao(localPdDaoConfig, this);

        // Maps the entity class to its DAO, so the session's generic entity methods can route
        // LocalPd objects.
        registerDao(LocalPd.class, localPdDao);
    }

    public LocalPdDao getLocalPdDao() {
        return localPdDao;
    }

}
