/*
 * Session over dm.db that builds one DMtabDao and one DMDownloadtabDao, each from its own clone of
 * the master's config, and registers both by entity class.
 */
package com.wellavan.base.db.docmanager;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DocManagerDaoSession extends AbstractDaoSession {

    private final DaoConfig dmTabDaoConfig;
    private final DaoConfig dmDownloadDaoConfig;

    private final DMtabDao dmTabDao;
    private final DMDownloadtabDao dmDownloadDao;

    public DocManagerDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned, so initIdentityScope gives this session a scope of the requested
        // type without changing the master's copy. The map lookup needs the DAO class that
        // DocManagerDaoMaster registers.
        dmTabDaoConfig = daoConfigMap.get(DMtabDao.class).clone();
        dmTabDaoConfig.initIdentityScope(type);

        dmDownloadDaoConfig = daoConfigMap.get(DMDownloadtabDao.class).clone();
        dmDownloadDaoConfig.initIdentityScope(type);

        dmTabDao = new DMtabDao(dmTabDaoConfig, this);
        dmDownloadDao = new DMDownloadtabDao(dmDownloadDaoConfig, this);

        // Registration lets the session's generic entity methods pick the right DAO from an
        // object's class.
        registerDao(DMtab.class, dmTabDao);
        registerDao(DMDownloadtab.class, dmDownloadDao);
    }

    public DMtabDao getDmTabDao() {
        return dmTabDao;
    }

    public DMDownloadtabDao getDmDownloadDao() {
        return dmDownloadDao;
    }

}
