/*
 * Lazily created singleton that opens zydk.db under the app data root and wraps greenDAO's
 * ReminderEntityDao for saving, updating, deleting and listing by time. The constructor builds the
 * chain in order (open helper, writable database, master, session, entity DAO), and every method
 * relies on it, so getInstance must come first. Callers must check each result, because failures
 * are only printed.
 */
package com.wellavan.base.db.zydk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 自由打卡提醒的本地存储（zydk.db）。所有方法同步在单例上，出错时返回 null 或 false。
 */
public class ReminderDao {

	private static ReminderDao instance;

	private SQLiteDatabase database;
	private ReminderDaoMaster daoMaster;
	private ReminderDaoSession daoSession;
	private ReminderEntityDao entityDao;

	private ReminderDao(Context context) {
		// The folder is created first so that opening the database file does not fail on a fresh
		// install.
		String dbpath = AppConfig.getInstance().getDataRoot() + "data/db/";
		File fileDir = new File(dbpath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		ReminderDaoMaster.DevOpenHelper helper = new ReminderDaoMaster.DevOpenHelper(context, dbpath + "zydk.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new ReminderDaoMaster(database);
		// IdentityScopeType.None keeps no entity cache, so each listAll call builds fresh objects
		// from the rows.
		daoSession = daoMaster.newSession(IdentityScopeType.None);
		entityDao = daoSession.getReminderEntityDao();
	}

	public static synchronized ReminderDao getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context means the singleton never holds an activity alive.
			instance = new ReminderDao(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 新提醒保存后得到它的 id
	 */
	public synchronized boolean save(ReminderEntity reminder) {
		try {
			// insertOrReplace overwrites a row with the same id, so saving an existing reminder
			// acts as an update.
			entityDao.insertOrReplace(reminder);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean update(ReminderEntity reminder) {
		try {
			entityDao.update(reminder);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean delete(long id) {
		try {
			entityDao.deleteByKey(id);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 全部提醒，按时间先后
	 */
	public synchronized List<ReminderEntity> listAll() {
		try {
			return entityDao.queryBuilder().orderAsc(ReminderEntityDao.Properties.Time).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
