package com.wellavan.base.db.im;

import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.base.login.mainview.LoginSettings;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 融云群组及群成员的本地缓存（rongyun.db）。同一群组对每个登录用户各存一行。
 * 所有方法同步在单例上，出错时返回 null、false 或 0。
 */
public class RongYunGroupManager {

	private static RongYunGroupManager instance;

	private SQLiteDatabase database;
	private RongYunGroupDaoMaster daoMaster;
	private RongYunGroupSession daoSession;
	private RongYunGroupDao groupDao;
	private RongYunGroupMemberDao memberDao;

	private RongYunGroupManager() {
		String dbpath = AppConfig.getInstance().getDataRoot() + "data/db/";
		File fileDir = new File(dbpath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		RongYunGroupDaoMaster.DevOpenHelper helper = new RongYunGroupDaoMaster.DevOpenHelper(ExmobiApp.getInstance(),
				dbpath + "rongyun.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new RongYunGroupDaoMaster(database);
		daoSession = daoMaster.newSession(IdentityScopeType.None);
		groupDao = daoSession.getRongYunGroupDao();
		memberDao = daoSession.getRongYunGroupMemberDao();
	}

	public static synchronized RongYunGroupManager getInstance() {
		if (instance == null) {
			instance = new RongYunGroupManager();
		}
		return instance;
	}

	/**
	 * 已存在同一群组、同一用户的行时替换它
	 */
	public synchronized boolean saveGroup(RongYunGroup group) {
		try {
			groupDao.insertOrReplace(group);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean saveGroups(List<RongYunGroup> groups) {
		try {
			groupDao.insertOrReplaceInTx(groups);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 当前登录用户的群组，没有时返回 null
	 */
	public synchronized RongYunGroup getGroupOfCurrentUser(String groupId) {
		try {
			String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
			List<RongYunGroup> list = groupDao.queryBuilder()
					.where(RongYunGroupDao.Properties.GroupId.eq(groupId), RongYunGroupDao.Properties.UserId.eq(userId))
					.list();
			return list.isEmpty() ? null : list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前登录用户的全部群组，按群名排列
	 */
	public synchronized List<RongYunGroup> listGroupsOfCurrentUser() {
		try {
			String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
			return groupDao.queryBuilder().where(RongYunGroupDao.Properties.UserId.eq(userId))
					.orderAsc(RongYunGroupDao.Properties.GroupName).list();
		} catch (Exception e) {
			e.printStackTrace();
			return new java.util.ArrayList<RongYunGroup>();
		}
	}

	public synchronized boolean deleteGroup(String groupId) {
		try {
			groupDao.queryBuilder().where(RongYunGroupDao.Properties.GroupId.eq(groupId))
					.buildDelete().executeDeleteWithoutDetachingEntities();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean deleteGroupsByUserId(String userId) {
		try {
			groupDao.queryBuilder().where(RongYunGroupDao.Properties.UserId.eq(userId))
					.buildDelete().executeDeleteWithoutDetachingEntities();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 已存在同一群组中的同一成员时替换它
	 */
	public synchronized boolean saveMembers(List<RongYunGroupMember> members) {
		try {
			memberDao.insertOrReplaceInTx(members);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 按加入的先后返回群成员
	 */
	public synchronized List<RongYunGroupMember> listMembersByGroupId(String groupId) {
		try {
			return memberDao.queryBuilder().where(RongYunGroupMemberDao.Properties.GroupId.eq(groupId))
					.orderAsc(RongYunGroupMemberDao.Properties.Id).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized long countMembersByGroupId(String groupId) {
		try {
			return memberDao.queryBuilder().where(RongYunGroupMemberDao.Properties.GroupId.eq(groupId)).count();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public synchronized boolean deleteMembersByGroupId(String groupId) {
		try {
			memberDao.queryBuilder().where(RongYunGroupMemberDao.Properties.GroupId.eq(groupId))
					.buildDelete().executeDeleteWithoutDetachingEntities();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 从该群组中移除这些用户
	 */
	public synchronized boolean deleteMembersByUserIds(String groupId, List<String> userIds) {
		try {
			memberDao.queryBuilder().where(RongYunGroupMemberDao.Properties.GroupId.eq(groupId), RongYunGroupMemberDao.Properties.UserId.in(userIds))
					.buildDelete().executeDeleteWithoutDetachingEntities();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
