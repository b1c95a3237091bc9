/*
 * Owns the single connection to the visit cache database and runs every read, write and delete on
 * cached visit records. getInstance creates one instance that opens visitcache.db in the custom
 * form folder through the upgrade helper. That instance keeps the DAO of a session without
 * identity caching. Each method locks the instance while it uses the shared DAO and turns any
 * exception into a null list or a false result.
 */
package com.wellavan.base.db.seniorvisitcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.welmerex.gaea.client.paths.PathConstants;

/**
 * 高级拜访缓存数据库操作助手 
 *
 */
public class SeniorVisitCacheManager {

	private SQLiteDatabase database;
	private SeniorVisitCacheDaoMaster daoMaster;
	private SeniorVisitCacheSession session;
	private SVCacheInfoDao dao;
	private static SeniorVisitCacheManager instance;
	
	public static synchronized SeniorVisitCacheManager getInstance(Context context) {
		if (instance == null)
			instance = new SeniorVisitCacheManager(context);
		return instance;
	}
	
	private SeniorVisitCacheManager(Context context) {
		// This code does not create the folder named by PathConstants.customFormDir, so it has to
		// exist before the first getInstance call.
		SQLiteOpenHelper helper = new SeniorVisitCacheDaoMaster.SeniorVisitCacheUpgradeHelper(context, PathConstants.customFormDir + "visitcache.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new SeniorVisitCacheDaoMaster(database);
		session = daoMaster.createSession(IdentityScopeType.None);
		dao = session.getDao();
	}
	
	/**
	 * 列出本地高级拜访缓存记录，按时间正序列出
	 * 
	 */
	public List<SeniorVisitCacheRecord> listByOwner(String owner) {
		synchronized (this) {
			List<SeniorVisitCacheRecord> list = null;
			try {
				list = dao.queryBuilder()
						.where(SVCacheInfoDao.Properties.Owner.eq(owner))
						.orderAsc(SVCacheInfoDao.Properties.Time)
						.list();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null signals a failed query; an owner with no rows yields an empty list, sorted by
			// the stored Time text.
			return list;
		}
	}
	
	/**
	 * 保存本地拜访记录
	 */
	public boolean saveRecord(SeniorVisitCacheRecord record) {
		synchronized (this) {
			try {
				// A row that conflicts on a unique column is replaced instead of making the insert
				// fail.
				dao.insertOrReplace(record);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 删除拜访记录，customerId 可为 "客户ID|时间" 的形式
	 * 
	 */
	public boolean deleteByOwnerAndCustomer(String owner, String customerId) {
		synchronized (this) {
			try {
				// A null customerId throws here, and the method returns false. Example: "C01|0930"
				// splits at the first bar into customer "C01" and time "0930", while "C01|09|30"
				// keeps "09|30" as the time.
				if(customerId.contains("|")){
					String customerid = customerId.substring(0,customerId.indexOf("|"));
					String visittime = customerId.substring(customerId.indexOf("|")+1);
					dao.queryBuilder()
						.where(SVCacheInfoDao.Properties.Owner.eq(owner),
								SVCacheInfoDao.Properties.CustomerId.eq(customerid),
								SVCacheInfoDao.Properties.Time.eq(visittime)
								).buildDelete().executeDeleteWithoutDetachingEntities();
				}else{
					// Without a bar, every cached visit of the owner for that customer is deleted,
					// whatever its time.
					dao.queryBuilder()
						.where(SVCacheInfoDao.Properties.Owner.eq(owner),
								SVCacheInfoDao.Properties.CustomerId.eq(customerId)).buildDelete().executeDeleteWithoutDetachingEntities();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 根据用户和 time 删除 拜访记录
	 */
	public boolean deleteByOwnerAndTime(String owner, String time) {
		synchronized (this) {
			try {
				// Deleting zero matching rows still returns true; false comes only from an
				// exception.
				dao.queryBuilder()
						.where(SVCacheInfoDao.Properties.Owner.eq(owner), 
								SVCacheInfoDao.Properties.Time.eq(time)).buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 删除属于该用户或状态不等于指定状态的缓存记录
	 */
	public boolean deleteByOwnerOrOtherState(String owner,String state) {
		synchronized (this) {
			try {
				// whereOr joins the two tests with OR, so a row goes if either holds. Example:
				// owner "u1" and state "s1" remove every row of u1, plus every row of any owner
				// whose state is not "s1".
				dao.queryBuilder().whereOr(SVCacheInfoDao.Properties.Owner.eq(owner), SVCacheInfoDao.Properties.State.notEq(state))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 清除该用户（表单缓存键）和该状态（当天）的缓存记录
	 */
	public boolean clearCache(String owner, String state) {
		synchronized (this) {
			try {
				// Both conditions must hold here, so rows of this owner in other states are kept.
				dao.queryBuilder().where(SVCacheInfoDao.Properties.Owner.eq(owner), SVCacheInfoDao.Properties.State.eq(state))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

}
