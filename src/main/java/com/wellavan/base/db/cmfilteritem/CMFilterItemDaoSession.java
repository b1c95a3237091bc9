/*
 * Holds the single CMFilterItemDao for one session, built from a copy of the master's DaoConfig
 * with the chosen identity scope.
 */
package com.wellavan.base.db.cmfilteritem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class CMFilterItemDaoSession extends AbstractDaoSession {

    private final DaoConfig cmFilterItemDaoConfig;
    private final CMFilterItemDao cmFilterItemDao;
    
    public CMFilterItemDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the shared config so that each session gets its own identity scope instead of
        // changing the master's copy.
        cmFilterItemDaoConfig = daoConfigMap.get(CMFilterItemDao.class).clone();
        cmFilterItemDaoConfig.initIdentityScope(type);
        
        cmFilterItemDao = new CMFilterItemDao(cmFilterItemDaoConfig, this);

        // Registers the DAO for CMFilterItem so that session-level calls on such entities are
        // routed to it.
        registerDao(CMFilterItem.class, cmFilterItemDao);
    }
    
    public CMFilterItemDao getCMFilterItemDao() {
        return cmFilterItemDao;
    }

}
