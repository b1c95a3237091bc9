/*
 * Builds the home list's comment row as a new instance, copying the source's server fields one by
 * one rather than sharing the source object.
 */
package com.wellavan.lightapp.dailyreport.model;

/**
 * 首页混合列表（DailyReportAdapter）中的一条评论：评论人、被评论人和被评论日报的摘要
 */
public class DailyComment extends CommentInfo {
	/** 评论人id和名字 */
	public String staffId;
	public String staffName;
	/** 被回复人id和名字 */
	public String replyStaffId;
	public String replyStaffName;
	/** 评论人头像地址 */
	public String faceUrl;
	/** 被评论日报的类型名（摘要）和正文 */
	public String summary;
	public String reportContent;
	/** 被评论日报正文中 @ 的人的名字和id，逗号分隔 */
	public String mentionNames;
	public String mentionIds;

	/**
	 * 由评论数据建立
	 */
	public static DailyComment from(CommentInfo info) {
		DailyComment comment = new DailyComment();
		comment.id = info.id;
		comment.infoId = info.infoId;
		comment.commentators = info.commentators;
		comment.commentatorsName = info.commentatorsName;
		comment.commentatorsPicPath = info.commentatorsPicPath;
		comment.smallCommentatorsPicPath = info.smallCommentatorsPicPath;
		comment.commentTime = info.commentTime;
		comment.commentContent = info.commentContent;
		comment.commented = info.commented;
		comment.commentedName = info.commentedName;
		comment.commentedContent = info.commentedContent;
		comment.commentedInfoType = info.commentedInfoType;
		comment.commentedInfoTypeName = info.commentedInfoTypeName;
		comment.commentedWorkId = info.commentedWorkId;
		comment.commentedWorkType = info.commentedWorkType;
		comment.type = info.type;
		// fill() runs after the copies because it reads them; the source's own row fields,
		// terminalType, cacheType and commentatorsPicUpdTime are not copied, and the row fields
		// are rebuilt here.
		comment.fill();
		// The staff, face and summary fields repeat values that fill() already set under other
		// names; mentionNames and mentionIds stay null.
		comment.staffId = info.commentators;
		comment.staffName = info.commentatorsName;
		comment.replyStaffId = info.commented;
		comment.replyStaffName = info.commentedName;
		comment.faceUrl = info.commentatorsPicPath;
		comment.summary = info.commentedInfoTypeName;
		comment.reportContent = info.commentedContent;
		return comment;
	}
}
