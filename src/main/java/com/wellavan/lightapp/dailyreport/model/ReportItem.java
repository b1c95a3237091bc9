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
	public String bizModelValue;
	/** Review state of a report (1, 4, 5, 6 can be scored; 2, 3, 100 cannot). */
	public String status;
	/** 模板id */
	public String modelId;
	/** 插件id */
	public String protoId;
	/** 图片 */
	public ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();
}
