/*
 * Opens the reminder database once under the app data root and serves reads and writes on its one
 * item table. The constructor makes the directory, opens a writable database, then builds master,
 * session and DAO in turn, each from the one before. Both list queries filter on the weekday
 * column and sort by the id column.
 */
package com.wellavan.base.db.kqtx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 考勤提醒的本地存储（kqtx.db）。所有方法同步在单例上，出错时返回 null 或 false。
 */
public class KaoqinDbManager {

	private static KaoqinDbManager instance;

	private SQLiteDatabase database;
	private KaoqinDaoMaster daoMaster;
	private KaoqinDaoSession daoSession;
	private KaoqinItemDao itemDao;

	private KaoqinDbManager(Context context) {
		// The data root is joined to "data/db/" with no separator added, so it must already end in
		// one.
		String dbpath = AppConfig.getInstance().getDataRoot() + "data/db/";
		File fileDir = new File(dbpath);
		// Creating the directory first lets the open helper create kqtx.db inside it; opening a
		// file in a missing directory would fail.
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		KaoqinDaoMaster.DevOpenHelper helper = new KaoqinDaoMaster.DevOpenHelper(context, dbpath + "kqtx.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new KaoqinDaoMaster(database);
		// With no identity scope, each load builds a new object, so two calls for one id never
		// share an instance.
		daoSession = daoMaster.newSession(IdentityScopeType.None);
		itemDao = daoSession.getKaoqinItemDao();
	}

	public static synchronized KaoqinDbManager getInstance(Context context) {
		if (instance == null) {
			// Keeping only the application context stops the singleton from holding an activity;
			// the context passed on later calls is ignored.
			instance = new KaoqinDbManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 已有同一提醒时间的记录时替换它
	 */
	public synchronized boolean saveItem(KaoqinItem item) {
		try {
			itemDao.insertOrReplace(item);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized KaoqinItem findById(String id) {
		try {
			return itemDao.load(id);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 某个星期几（Calendar.DAY_OF_WEEK）的提醒，按时间先后
	 */
	public synchronized List<KaoqinItem> findByDate(String date) {
		try {
			// Ids are fixed-width time strings, so ascending text order is time order: an hour
			// field of 09 sorts before 17.
			return itemDao.queryBuilder().where(KaoqinItemDao.Properties.Date.eq(date))
					.orderAsc(KaoqinItemDao.Properties.Id).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 某个星期几的上班（"1"）或下班（"2"）提醒，按时间先后
	 */
	public synchronized List<KaoqinItem> findByDateAndUser(String date, String userId) {
		try {
			return itemDao.queryBuilder().where(KaoqinItemDao.Properties.Date.eq(date), KaoqinItemDao.Properties.UserId.eq(userId))
					.orderAsc(KaoqinItemDao.Properties.Id).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized boolean deleteById(String id) {
		try {
			// Returns true whenever no exception is thrown, so true does not show that a row with
			// this id existed.
			itemDao.deleteByKey(id);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
