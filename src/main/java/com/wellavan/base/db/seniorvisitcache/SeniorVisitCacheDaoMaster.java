package com.wellavan.base.db.seniorvisitcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 高级拜访缓存记录数据库
 *
 */
public class SeniorVisitCacheDaoMaster extends AbstractDaoMaster {

	/**
	 * paramBoolean means "if not exists" here. onCreate passes false, so it expects an empty
	 * database.
	 */
	public static void createAllTables(Database paramDatabase, boolean paramBoolean) {
		SVCacheInfoDao.createTable(paramDatabase, paramBoolean);
	}

	public static void dropAllTables(Database paramDatabase, boolean paramBoolean) {
		SVCacheInfoDao.dropTable(paramDatabase, paramBoolean);
	}
	
	public SeniorVisitCacheDaoMaster(SQLiteDatabase paramSQLiteDatabase) {
		this(new StandardDatabase(paramSQLiteDatabase));
	}

	public SeniorVisitCacheDaoMaster(Database paramDatabase) {
		// Schema version 1. It must equal the number given to the open helper below.
		super(paramDatabase, 1);
		registerDaoClass(SVCacheInfoDao.class);
	}

	public static abstract class SeniorVisitCacheCreateHelper extends DatabaseOpenHelper {
		public SeniorVisitCacheCreateHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramFactory) {
			// Raising this number runs onUpgrade on existing installs, which deletes every cached
			// visit.
			super(paramContext, paramString, paramFactory, 1);
		}

		@Override
		public void onCreate(Database paramDatabase) {
			Log.i("greenDAO", "Creating tables for schema version 1");
			SeniorVisitCacheDaoMaster.createAllTables(paramDatabase, false);
		}
	}

	/** 升级时删除所有的表，所以特别注意表的升级 */
	public static class SeniorVisitCacheUpgradeHelper extends SeniorVisitCacheCreateHelper {
		public SeniorVisitCacheUpgradeHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramFactory) {
			super(paramContext, paramString, paramFactory);
		}

		@Override
		public void onUpgrade(Database paramDatabase, int paramInt1, int paramInt2) {
			Log.i("greenDAO", "Upgrading schema from version " + paramInt1 + " to " + paramInt2 + " by dropping all tables");
			// Drop first, because onCreate recreates the table without "if not exists" and would
			// fail on a leftover one.
			SeniorVisitCacheDaoMaster.dropAllTables(paramDatabase, true);
			onCreate(paramDatabase);
		}
	}

	public SeniorVisitCacheSession createSession() {
		// The default scope caches entities per session. The manager opens its session with None.
		return new SeniorVisitCacheSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
	}

	public SeniorVisitCacheSession createSession(IdentityScopeType paramIdentityScopeType) {
		return new SeniorVisitCacheSession(this.db, paramIdentityScopeType, this.daoConfigMap);
	}
	
	@Override
	public AbstractDaoSession newSession() {
		return createSession();
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return createSession(type);
	}
	
}
