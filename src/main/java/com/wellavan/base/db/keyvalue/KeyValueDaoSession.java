/*
 * Builds the key-value item DAO from the master's config map and registers it, so each session
 * exposes one KeyValueItemDao bound to the identity scope it was given.
 */
package com.wellavan.base.db.keyvalue;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class KeyValueDaoSession extends AbstractDaoSession {

    private final DaoConfig keyValueItemDaoConfig;

    private final KeyValueItemDao keyValueItemDao;

    public KeyValueDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the shared config so each session gets its own identity scope; the map holds this
        // entry only after the master has registered KeyValueItemDao.
        keyValueItemDaoConfig = daoConfigMap.get(KeyValueItemDao.class).clone();
        keyValueItemDaoConfig.initIdentityScope(type);

        keyValueItemDao = new KeyValueItemDao(keyValueItemDaoConfig, this);

        registerDao(KeyValueItem.class, keyValueItemDao);
    }

    public KeyValueItemDao getKeyValueItemDao() {
        return keyValueItemDao;
    }

}
