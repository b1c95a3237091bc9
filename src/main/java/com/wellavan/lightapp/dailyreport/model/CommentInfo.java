/*
 * Holds one comment under the server's field names and again under the names the comment rows
 * read. A parser fills the first set; fill() then copies it into the second set and returns this,
 * so that it can be chained, as DailyComment.from does. Until fill() runs, the row fields stay
 * null.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentInfo implements Serializable {
	public String id;
	/** 所属日报id */
	public String infoId;
	/** 评论人id */
	public String commentators;
	/** 评论人名字 */
	public String commentatorsName;
	/** 评论人头像 */
	public String commentatorsPicPath;
	/** 评论人小头像 */
	public String smallCommentatorsPicPath;
	/** 评论人头像更新时间 */
	public String commentatorsPicUpdTime;
	/** 客户端类型 */
	public String terminalType;
	/** 评论时间 */
	public String commentTime;
	/** 评论内容 */
	public String commentContent;
	/** 被评论人id */
	public String commented;
	/** 被评论人名字 */
	public String commentedName;
	/** 被评论内容摘要 */
	public String commentedContent;
	/** 被评论消息类型 */
	public String commentedInfoType;
	/** 被评论消息类型名字 */
	public String commentedInfoTypeName;
	/** 缓存类型 */
	public String cacheType;
	/** 被评论业务id */
	public String commentedWorkId;
	/** 被评论业务类型 */
	public String commentedWorkType;

	/*
	 * The names the comment rows (DailyReportAdapter2, DailyReportAdapter3 and their listeners)
	 * read; fill() copies the fields above into them.
	 */
	/** 评论类型（1 评论日报，3 回复评论） */
	public String type;
	/** 评论人id、名字、小头像（同 commentators、commentatorsName、smallCommentatorsPicPath） */
	public String userId;
	public String userName;
	public String smallPath;
	/** 被回复人id、名字（同 commented、commentedName） */
	public String replyUserId;
	public String replyUserName;
	/** 评论内容、评论时间（同 commentContent、commentTime） */
	public String content;
	public String createTime;
	/** 被评论的内容（同 commentedContent） */
	public String oldComment;
	public String repliedContent;
	/** 所属日报id（同 infoId） */
	public String reportId;
	/** 被评论日报的模块名和链接数据 */
	public String linkText;
	public String linkData;
	/** 评论id（同 id）和评论人名字（同 commentatorsName） */
	public String commentId;
	public String name;

	/**
	 * 把评论数据复制到列表行读取的字段
	 */
	public CommentInfo fill() {
		// Every call overwrites all the row fields from the server fields; type is not touched and
		// keeps whatever was set on it.
		userId = commentators;
		userName = commentatorsName;
		smallPath = smallCommentatorsPicPath;
		replyUserId = commented;
		replyUserName = commentedName;
		content = commentContent;
		createTime = commentTime;
		oldComment = commentedContent;
		// oldComment and repliedContent both take commentedContent.
		repliedContent = commentedContent;
		reportId = infoId;
		// linkText takes the commented item's type name, and linkData takes its business id.
		linkText = commentedInfoTypeName;
		linkData = commentedWorkId;
		commentId = id;
		name = commentatorsName;
		return this;
	}
}
