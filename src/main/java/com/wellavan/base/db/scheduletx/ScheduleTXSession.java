/*
 * Gives each session its own copy of the schedule DAO configuration, so the chosen identity scope
 * applies only to that session. It then builds and registers the single ScheduleTXDao that the
 * manager reads through getDao.
 */
package com.wellavan.base.db.scheduletx;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScheduleTXSession extends AbstractDaoSession {

	private final ScheduleTXDao dao;
	private final DaoConfig config;
	
	public ScheduleTXSession(Database db, IdentityScopeType type,Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> config2) {
		super(db);
		// Cloning keeps this session's identity scope out of the master's shared config. The map
		// must already hold ScheduleTXDao, which the master's constructor registers.
		this.config=config2.get(ScheduleTXDao.class).clone();
		this.config.initIdentityScope(type);
		this.dao=new ScheduleTXDao(this.config, this);
		registerDao(ScheduleTXRecord.class, this.dao);
	}

	public ScheduleTXDao getDao(){
		return this.dao;
	}
	
}
