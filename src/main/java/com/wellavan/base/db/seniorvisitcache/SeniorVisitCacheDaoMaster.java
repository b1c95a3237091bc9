/*
 * Wires greenDAO up for the visit cache table at schema version 1. The master registers the
 * SVCacheInfoDao configuration. The nested helpers build the table on first open and rebuild it on
 * upgrade. createSession returns SeniorVisitCacheSession objects that share the master's database.
 * SeniorVisitCacheManager uses these in order: it opens the file through the upgrade helper, then
 * creates the master, then creates a session.
 */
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
	 * onCreate passes ifNotExists false, so it expects an empty database.
	 */
	public static void createAllTables(Database db, boolean ifNotExists) {
		SVCacheInfoDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(Database db, boolean ifExists) {
		// ifExists true avoids an error when the table was never created.
		SVCacheInfoDao.dropTable(db, ifExists);
	}
	
	public SeniorVisitCacheDaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	public SeniorVisitCacheDaoMaster(Database db) {
		// This 1 and the helper's version have to be raised together when the table layout
		// changes.
		super(db, 1);
		registerDaoClass(SVCacheInfoDao.class);
	}

	public static abstract class SeniorVisitCacheCreateHelper extends DatabaseOpenHelper {
		public SeniorVisitCacheCreateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			// Android compares this version with the one stored in the file to choose between
			// onCreate and onUpgrade; a new file, stored at 0, gets onCreate.
			super(context, name, factory, 1);
		}

		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version 1");
			SeniorVisitCacheDaoMaster.createAllTables(db, false);
		}
	}

	/** 升级时删除所有的表，所以特别注意表的升级 */
	public static class SeniorVisitCacheUpgradeHelper extends SeniorVisitCacheCreateHelper {
		public SeniorVisitCacheUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Dropping and then recreating leaves an empty table, so cached visits saved before
			// the upgrade are gone.
			SeniorVisitCacheDaoMaster.dropAllTables(db, true);
			onCreate(db);
		}
	}

	public SeniorVisitCacheSession createSession() {
		// The default is a Session identity scope; the overload below lets a caller such as the
		// manager choose None.
		return new SeniorVisitCacheSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
	}

	public SeniorVisitCacheSession createSession(IdentityScopeType scopeType) {
		return new SeniorVisitCacheSession(this.db, scopeType, this.daoConfigMap);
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
