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
}
