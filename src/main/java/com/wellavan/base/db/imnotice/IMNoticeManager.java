package com.wellavan.base.db.imnotice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 系统会话及其消息（imnotice.db）
 */
public class IMNoticeManager {
	private static IMNoticeManager instance;

	private SQLiteDatabase database;
	private IMNoticeDaoMaster daoMaster;
	private IMNoticeDaoSession daoSession;
	private IMNoticeDao noticeDao;
	private ImNoticeMessageDao messageDao;

	private IMNoticeManager(Context context) {
		String dbpath = AppConfig.getInstance().getDataRoot() + "data/db/";
		File fileDir = new File(dbpath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		IMNoticeDaoMaster.DevOpenHelper helper = new IMNoticeDaoMaster.DevOpenHelper(context, dbpath + "imnotice.db", null);
		database = helper.getWritableDatabase();
		daoMaster = new IMNoticeDaoMaster(database);
		daoSession = daoMaster.newSession(IdentityScopeType.None);
		noticeDao = daoSession.getIMNoticeDao();
		messageDao = daoSession.getImNoticeMessageDao();
	}

	public static synchronized IMNoticeManager getInstance(Context context) {
		if (instance == null) {
			instance = new IMNoticeManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized IMNotice getNoticeById(String targetId) {
		return noticeDao.load(targetId);
	}

	public synchronized void saveNotice(IMNotice notice) {
		noticeDao.insertOrReplace(notice);
	}

	/** 保存会话，未读数为该会话未读消息的条数 */
	public synchronized void saveNoticeWithCount(IMNotice notice) {
		long count = messageDao.queryBuilder()
				.where(ImNoticeMessageDao.Properties.TargetId.eq(notice.getTargetId()))
				.whereOr(ImNoticeMessageDao.Properties.Status.isNull(), ImNoticeMessageDao.Properties.Status.notEq("1"))
				.count();
		notice.setUnreadCount((int) count);
		noticeDao.insertOrReplace(notice);
	}

	public synchronized void saveMessages(List<ImNoticeMessage> list) {
		messageDao.insertOrReplaceInTx(list);
	}

	public synchronized void saveMessage(ImNoticeMessage message, boolean notify) {
		messageDao.insertOrReplace(message);
	}

	/** 会话中的任一条消息：id 或所属会话为 targetId */
	public synchronized ImNoticeMessage getAnyMessageOfNotice(String targetId) {
		List<ImNoticeMessage> list = messageDao.queryBuilder()
				.whereOr(ImNoticeMessageDao.Properties.Id.eq(targetId), ImNoticeMessageDao.Properties.TargetId.eq(targetId))
				.limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}
}
