/*
 * Builds the home list's report row from a ReportItem. from() copies the server fields onto a new
 * instance and runs fill() so the inherited row fields are set, then fills the tweet's own
 * publisher and summary fields.
 */
package com.wellavan.lightapp.dailyreport.model;

/**
 * 首页混合列表（DailyReportAdapter）中的一条日报：在日报主数据之外有发布人、转发、汇总和 @ 的人
 */
public class DailyTweet extends ReportItem {
	/** 发布人id和名字 */
	public String staffId;
	public String staffName;
	/** 转发信息 */
	public String redirectInfo;
	/** 汇总数据（json） */
	public String bizArea;
	/** 正文中 @ 的人的名字和id，逗号分隔 */
	public String mentionNames;
	public String mentionIds;

	/**
	 * 由日报主数据建立
	 */
	public static DailyTweet from(ReportItem item) {
		DailyTweet tweet = new DailyTweet();
		tweet.id = item.id;
		tweet.promulgator = item.promulgator;
		tweet.promuName = item.promuName;
		tweet.promuPicPath = item.promuPicPath;
		tweet.smallPromuPicPath = item.smallPromuPicPath;
		tweet.publishedTime = item.publishedTime;
		tweet.terminalType = item.terminalType;
		tweet.content = item.content;
		tweet.infoType = item.infoType;
		tweet.infoTypeName = item.infoTypeName;
		tweet.location = item.location;
		tweet.commentTimes = item.commentTimes;
		tweet.score = item.score;
		tweet.workId = item.workId;
		tweet.workType = item.workType;
		tweet.bizModelValue = item.bizModelValue;
		// The picture list is shared, not copied: the tweet and the source item hold the same
		// list, and fill() points images and photos at it as well.
		tweet.pictures = item.pictures;
		tweet.fill();
		tweet.staffId = item.promulgator;
		tweet.staffName = item.promuName;
		// bizArea gets the same text that fill() put in summary; redirectInfo and the mention
		// fields stay null.
		tweet.bizArea = item.bizModelValue;
		return tweet;
	}
}
