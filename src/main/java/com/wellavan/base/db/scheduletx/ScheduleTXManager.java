/*
 * Serves as the single access point to the schedule database under the app's data root.
 * getInstance builds one instance that creates the db folder, opens scheduletx.db through the
 * upgrade helper and keeps the DAO of a session without identity caching. Each read or write then
 * runs inside synchronized(this) on that shared DAO. Every method catches exceptions, so failures
 * come back as null or false rather than being thrown.
 */
package com.wellavan.base.db.scheduletx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.welmerex.gaea.client.config.AppConfig;

public class ScheduleTXManager {

	private SQLiteDatabase database;
	private ScheduleTXDaoMaster daoMaster;
	private ScheduleTXSession session;
	private ScheduleTXDao dao;
	private static ScheduleTXManager instance;
	
	/**
	 * Only the first call's context is used; later callers get the same instance whatever context
	 * they pass.
	 */
	public static synchronized ScheduleTXManager getInstance(Context context) {
		if (instance == null)
			instance = new ScheduleTXManager(context);
		return instance;
	}
	
	public ScheduleTXManager(Context context) {
		String databaseFilePath = AppConfig.getInstance().getDataRoot() + "data/db/";
		File file = new File(databaseFilePath);
		// The folders are created first because SQLite cannot open a file whose parent directories
		// are missing.
		if (!file.exists()) {
			file.mkdirs();
		}
		SQLiteOpenHelper helper = new ScheduleTXDaoMaster.ScheduleTXUpgradeHelper(context, databaseFilePath + "scheduletx.db", null);
		// Opening writable here runs onCreate or onUpgrade before the DAO is ever used.
		database = helper.getWritableDatabase();
		daoMaster = new ScheduleTXDaoMaster(database);
		// With IdentityScopeType.None every query builds new record objects instead of returning
		// cached ones.
		session = daoMaster.createSession(IdentityScopeType.None);
		dao = session.getDao();
	}
	
	/**
	 * 根据关键字获取本地记录
	 * 
	 */
	public ScheduleTXRecord getByKey(String key) {
		synchronized (this) {
			ScheduleTXRecord scheduleTXRecord = null;
			try {
				// unique() yields null when no row matches and throws when several rows match;
				// that exception is caught, so both cases return null.
				scheduleTXRecord = dao.queryBuilder()
						.where(ScheduleTXDao.Properties.Key.eq(key)).unique();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return scheduleTXRecord;
		}
	}
	
	/**
	 * 按用户和类型列出本地记录
	 * 
	 */
	public List<ScheduleTXRecord> listByOwnerAndType(String owner, String type) {
		synchronized (this) {
			List<ScheduleTXRecord> list = null;
			try {
				list = dao.queryBuilder()
						.where(ScheduleTXDao.Properties.Owner.eq(owner),
								ScheduleTXDao.Properties.Type.eq(type)).list();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null means the query threw; an owner and type with no rows give an empty list.
			return list;
		}
	}
	
	/**
	 * 保存本地记录
	 * 
	 */
	public boolean saveRecord(ScheduleTXRecord record) {
		synchronized (this) {
			try {
				// insertOrReplace overwrites a row that conflicts on a unique column instead of
				// failing the insert.
				dao.insertOrReplace(record);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 按用户列出本地记录
	 * 
	 */
	public List<ScheduleTXRecord> listByOwner(String owner) {
		synchronized (this) {
			List<ScheduleTXRecord> list = null;
			try {
				list = dao.queryBuilder().where(
						ScheduleTXDao.Properties.Owner.eq(owner)).list();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	}
	
	/**
	 * 根据关键字删除本地记录
	 */
	public boolean deleteByKey(String key) {
		synchronized (this) {
			try {
				// The rows are deleted in SQL directly, and a key that matches no row still
				// returns true.
				dao.queryBuilder().where(ScheduleTXDao.Properties.Key.eq(key))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
}
