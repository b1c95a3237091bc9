/*
 * A plain record of the photos kept for one template, by model id and time.
 */
package com.wellavan.lightapp.dailyreport.model;

/**
 * 新建日报时缓存的照片
 */
public class ModelCacheEntry {
	public String modelId;
	public String time;
	/** 拍照的照片 */
	public String pic;
	/** 相册选择的照片 */
	public String picSelectedAlbum;
}
