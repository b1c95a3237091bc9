/*
 * Builds the single SVCacheInfoDao that a visit cache session exposes. It gives that DAO a private
 * clone of the master's configuration, so the identity scope chosen here does not reach other
 * sessions. It then registers the DAO for SeniorVisitCacheRecord.
 */
package com.wellavan.base.db.seniorvisitcache;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 高级拜访缓存记录会话
 *
 */
public class SeniorVisitCacheSession extends AbstractDaoSession {

	private final SVCacheInfoDao dao;
	private final DaoConfig config;
	
	public SeniorVisitCacheSession(Database db, IdentityScopeType type,Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// get returns null if SVCacheInfoDao was never registered, so the session must come from a
		// SeniorVisitCacheDaoMaster, whose constructor registers it.
		this.config=daoConfigMap.get(SVCacheInfoDao.class).clone();
		this.config.initIdentityScope(type);
		this.dao=new SVCacheInfoDao(this.config, this);
		registerDao(SeniorVisitCacheRecord.class, this.dao);
	}

	public SVCacheInfoDao getDao() {
		return this.dao;
	}

}
