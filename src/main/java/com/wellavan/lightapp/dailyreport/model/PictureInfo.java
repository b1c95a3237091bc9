/*
 * A Serializable picture of a report, with its server paths, upload url and local cache path; path
 * and imagePath are extra names read by grid cells, and nothing here copies into them.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 日报图片
 */
public class PictureInfo implements Serializable {
	public String id;
	/** 所属日报id */
	public String infoId;
	/** 大图地址 */
	public String picturePath;
	/** 小图地址 */
	public String smallPicturePath;
	/** 缓存类型 */
	public String cacheType;
	/** 图片地址（发布后服务器返回的） */
	public String url;
	/** 图片在本机缓存的路径 */
	public String localPath;
	/** 大图和小图地址（列表中的照片格子读取，同 picturePath、smallPicturePath） */
	public String path;
	public String imagePath;
}
