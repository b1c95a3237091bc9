/*
 * Holds one report under the server's field names and again under the names the list rows read;
 * fill() copies the first set into the second and returns this for chaining. Only fill() links the
 * two sets, so the row fields stay null until it runs, except the picture aliases. images and
 * photos start as the same list as pictures because field initialisers run in declaration order
 * and pictures is declared first.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日报（动态）主数据
 */
public class ReportItem implements Serializable {
	public String id;
	/** 发布人id */
	public String promulgator;
	/** 发布人名字 */
	public String promuName;
	/** 发布人头像地址 */
	public String promuPicPath;
	/** 发布人小头像地址 */
	public String smallPromuPicPath;
	/** 发布人头像更新时间 */
	public String promuPicUpdTime;
	/** 发布时间 */
	public String publishedTime;
	/** 客户端类型 */
	public String terminalType;
	/** 内容 */
	public String content;
	/** 消息类型（日报类型） */
	public String infoType;
	/** 消息类型名称 */
	public String infoTypeName;
	/** 位置信息 */
	public String location;
	/** 评论次数 */
	public String commentTimes;
	/** 缓存类型（所属频道） */
	public String cacheType;
	/** 积分 */
	public String score;
	/** 上级 */
	public String surperCode;
	/** 业务id */
	public String workId;
	/** 业务类型 */
	public String workType;
	/**
	 * Copied into summary by fill() and into bizArea by DailyTweet.from.
	 */
	public String bizModelValue;
	/** Review state of a report (1, 4, 5, 6 can be scored; 2, 3, 100 cannot). */
	public String status;
	/** 模板id */
	public String modelId;
	/** 插件id */
	public String protoId;
	/** 图片 */
	public ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();

	/*
	 * The names the list rows (DailyReportAdapter3, ImageGridAdapter and their listeners) read;
	 * fill() copies the fields above into them.
	 */
	/** 日报类型（同 infoType） */
	public String type;
	/** 发布时间（同 publishedTime） */
	public String createTime;
	/** 发布人id、名字、小头像、头像地址（同 promulgator、promuName、smallPromuPicPath、promuPicPath） */
	public String userId;
	public String userName;
	public String name;
	public String smallPath;
	public String faceUrl;
	/** 日报本身的id（同 id），和所属人id */
	public String reportId;
	/**
	 * fill() sets ownerId to the publisher id.
	 */
	public String ownerId;
	/** 汇总数据（同 bizModelValue） */
	public String summary;
	/** 客户端类型（同 terminalType） */
	public String source;
	/** 转发人名字 */
	public String forwardName;
	/** 搜索结果中要标记的关键字和标记颜色（DailyUtil.highlightText 的参数） */
	public String highlightStart = "";
	public int highlightEnd = 0xffff9008;
	/** 拜访日报的拜访id和拜访类型（同 workId、workType） */
	public String visitId;
	public String visitType;
	/** 图片（同 pictures） */
	public ArrayList<PictureInfo> images = pictures;
	/**
	 * If pictures is later replaced by a new list, images and photos keep pointing at the old one
	 * until fill() runs again.
	 */
	public ArrayList<PictureInfo> photos = pictures;

	/**
	 * 把主数据复制到列表行读取的字段
	 */
	public ReportItem fill() {
		// Each call overwrites every row field it sets; forwardName and the highlight fields are
		// left alone.
		type = infoType;
		createTime = publishedTime;
		userId = promulgator;
		userName = promuName;
		name = promuName;
		smallPath = smallPromuPicPath;
		faceUrl = promuPicPath;
		reportId = id;
		ownerId = promulgator;
		summary = bizModelValue;
		source = terminalType;
		visitId = workId;
		visitType = workType;
		// After this the three names share one list, so a picture added through any of them shows
		// in all.
		images = pictures;
		photos = pictures;
		return this;
	}
}
