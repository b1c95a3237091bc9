/*
 * Single access point, created on first use, that opens the xUtils.db file through
 * UpgradeOpenHelper and runs save, delete and load calls on CMFilterItem rows. Each operation
 * catches any exception, prints the stack trace and carries on, so callers see a failure only as a
 * null result from getAll.
 */
package com.wellavan.base.db.cmfilteritem;

import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.base.ExmobiApp;

import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CMFilterItemManager {

	public static CMFilterItemManager instance;
	private SQLiteDatabase database;
	private CMFilterItemDaoMaster daoMaster;
	private CMFilterItemDaoSession daoSession;
	private CMFilterItemDao dao;
	
	private CMFilterItemManager() {
		CMFilterItemDaoMaster.UpgradeOpenHelper helper = new CMFilterItemDaoMaster.UpgradeOpenHelper(ExmobiApp.getInstance(), "xUtils.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new CMFilterItemDaoMaster(database);
		// With scope None, every load builds fresh CMFilterItem objects instead of returning
		// cached ones.
		daoSession = daoMaster.newSession(IdentityScopeType.None);
        dao = daoSession.getCMFilterItemDao();
	}
	
	public static CMFilterItemManager getInstance() {
		if (instance == null) {
			instance = new CMFilterItemManager();
		}
		return instance;
	}
	
	public void save(CMFilterItem item) {
		try {
			// Replaces an existing row with the same id instead of failing on the duplicate key.
			dao.insertOrReplace(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteById(String id) {
		try {
			dao.deleteByKey(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<CMFilterItem> getAll() {
		try {
			return dao.loadAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when loading threw; an empty table yields an empty list, not null.
		return null;
	}
	
	public void removeAll() {
	    try {
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
