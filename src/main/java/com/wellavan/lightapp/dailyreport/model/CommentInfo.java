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
}
