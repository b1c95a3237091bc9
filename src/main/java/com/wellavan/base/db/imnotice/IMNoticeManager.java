package com.wellavan.base.db.imnotice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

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

	/** 会话（targetId）中最新的一条消息；includeRead 为 false 时只取未读的 */
	public synchronized ImNoticeMessage getLatestMessage(String targetId, boolean includeRead) {
		QueryBuilder<ImNoticeMessage> builder = messageDao.queryBuilder()
				.where(ImNoticeMessageDao.Properties.TargetId.eq(targetId));
		return latest(builder, includeRead);
	}

	/** 同 getLatestMessage，另含 id 为 targetId 的消息（待办工作、通知公告的一条消息以会话 id 为 id） */
	public synchronized ImNoticeMessage getLatestMessageOfNotice(String targetId, boolean includeRead) {
		QueryBuilder<ImNoticeMessage> builder = messageDao.queryBuilder()
				.whereOr(ImNoticeMessageDao.Properties.Id.eq(targetId), ImNoticeMessageDao.Properties.TargetId.eq(targetId));
		return latest(builder, includeRead);
	}

	private ImNoticeMessage latest(QueryBuilder<ImNoticeMessage> builder, boolean includeRead) {
		if (!includeRead) {
			builder.whereOr(ImNoticeMessageDao.Properties.Status.isNull(), ImNoticeMessageDao.Properties.Status.notEq("1"));
		}
		List<ImNoticeMessage> list = builder.orderDesc(ImNoticeMessageDao.Properties.Time).limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	/** 会话的第 page 页消息，每页 20 条，第 0 页最新；页内按时间从旧到新 */
	public synchronized List<ImNoticeMessage> getMessagePage(String targetId, int page) {
		List<ImNoticeMessage> list = messageDao.queryBuilder()
				.where(ImNoticeMessageDao.Properties.TargetId.eq(targetId))
				.orderDesc(ImNoticeMessageDao.Properties.Time).offset(page * 20).limit(20).list();
		Collections.reverse(list);
		return list;
	}

	/**
	 * 会话中早于 beforeTime（为空时不限）的最新 20 条消息，从新到旧；status 不为空时只取该状态的
	 */
	public synchronized List<ImNoticeMessage> getMessagesBefore(String targetId, String beforeTime, String status) {
		org.greenrobot.greendao.query.QueryBuilder<ImNoticeMessage> builder = messageDao.queryBuilder()
				.where(ImNoticeMessageDao.Properties.TargetId.eq(targetId));
		if (beforeTime != null && beforeTime.length() > 0) {
			builder.where(ImNoticeMessageDao.Properties.Time.lt(beforeTime));
		}
		if (status != null && status.length() > 0) {
			builder.where(ImNoticeMessageDao.Properties.Status.eq(status));
		}
		return builder.orderDesc(ImNoticeMessageDao.Properties.Time).limit(20).list();
	}

	/** 删除这些消息，并重算所属会话的未读数 */
	public synchronized void deleteMessages(String targetId, List<String> ids) {
		messageDao.deleteByKeyInTx(ids);
		IMNotice notice = noticeDao.load(targetId);
		if (notice != null) {
			saveNoticeWithCount(notice);
		}
	}

	/** 会话的消息全部标为已读（read 为 false 时标为未读），并重算会话的未读数 */
	public synchronized void setConversationRead(boolean read, String targetId) {
		List<ImNoticeMessage> list = messageDao.queryBuilder()
				.where(ImNoticeMessageDao.Properties.TargetId.eq(targetId)).list();
		for (ImNoticeMessage message : list) {
			message.setStatus(read ? "1" : "0");
		}
		messageDao.updateInTx(list);
		IMNotice notice = noticeDao.load(targetId);
		if (notice != null) {
			saveNoticeWithCount(notice);
		}
	}

	/** 用户各类系统会话的未读数：0 团队，1 小秘书，2 待办工作，3 通知公告 */
	public synchronized int countType0Notices(String userId) {
		return countNotices("0", userId);
	}

	public synchronized int countType1Notices(String userId) {
		return countNotices("1", userId);
	}

	public synchronized int countType2Notices(String userId) {
		return countNotices("2", userId);
	}

	public synchronized int countType3Notices(String userId) {
		return countNotices("3", userId);
	}

	private int countNotices(String type, String userId) {
		int count = 0;
		for (IMNotice notice : noticeDao.queryBuilder().where(IMNoticeDao.Properties.Type.eq(type),
				IMNoticeDao.Properties.UserId.eq(userId)).list()) {
			count += notice.getUnreadCount();
		}
		return count;
	}

	public synchronized void deleteNoticesByTargetId(String targetId) {
		noticeDao.deleteByKey(targetId);
	}

	public synchronized void deleteMessagesByTargetId(String targetId) {
		messageDao.queryBuilder().where(ImNoticeMessageDao.Properties.TargetId.eq(targetId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}
}
