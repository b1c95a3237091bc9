/*
 * Wires greenDAO up for the schedule table. The master registers the ScheduleTXDao configuration
 * at schema version 3. The helpers create the table when Android first opens the database file,
 * and rebuild it when the file is upgraded. createSession builds ScheduleTXSession objects from
 * that registered configuration. A caller opens the file through ScheduleTXUpgradeHelper, wraps
 * the resulting SQLiteDatabase in a master, and then asks the master for a session to reach the
 * DAO.
 */
package com.wellavan.base.db.scheduletx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ScheduleTXDaoMaster extends AbstractDaoMaster {

	public static void createAllTables(Database db, boolean ifNotExists){
		ScheduleTXDao.createTable(db,ifNotExists);
	}
	
	public static void dropAllTables(Database db, boolean ifExists){
		ScheduleTXDao.dropTable(db,ifExists);
	}
	
	public static abstract class ScheduleTXCreateHelper extends DatabaseOpenHelper{
		public ScheduleTXCreateHelper(Context context, String name,SQLiteDatabase.CursorFactory factory) {
			// Version 3 must match the value the master's constructor passes to super; raising it
			// makes a file with a lower stored version go through onUpgrade.
			super(context, name, factory, 3);
		}


		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version 3" );
			// ifNotExists is false because onCreate runs only for a file that has no schema yet.
			ScheduleTXDaoMaster.createAllTables(db, false);
		}
	}
	
	/** 升级时删除所有的表，所以特别注意表的升级 */
	public static class ScheduleTXUpgradeHelper extends ScheduleTXCreateHelper{
		public ScheduleTXUpgradeHelper(Context context, String name,SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}
		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// ifExists true lets the drop succeed even if the table is missing, and onCreate then
			// rebuilds it empty, so stored records do not survive an upgrade.
			ScheduleTXDaoMaster.dropAllTables(db, true);
			onCreate(db);
		}
	}
	
	public ScheduleTXDaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}
	
	public ScheduleTXDaoMaster(Database db) {
		super(db, 3);
		registerDaoClass(ScheduleTXDao.class);
	}
	
	public ScheduleTXSession createSession() {
		// The no-argument form uses a Session identity scope, which caches entities;
		// ScheduleTXManager calls the other overload with None instead.
		return new ScheduleTXSession(this.db, IdentityScopeType.Session,this.daoConfigMap);
	}
	
	public ScheduleTXSession createSession(IdentityScopeType scopeType) {
		return new ScheduleTXSession(this.db, scopeType, this.daoConfigMap);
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
