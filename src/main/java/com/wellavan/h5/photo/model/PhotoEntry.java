/*
 * Serializable record that pairs a photo file with its id and its funcId, menuId, cmId and appId
 * values.
 */
package com.wellavan.h5.photo.model;

import java.io.File;
import java.io.Serializable;

public class PhotoEntry implements Serializable {
	/** 功能 id（funid） */
	public String funcId;
	/** 图片唯一标识 */
	public String id;
	/** 图片 */
	public File file;
	/** 菜单 id（menuid） */
	public String menuId;
	/** 客户 id（cmid） */
	public String cmId;
	/** 应用 id（appid） */
	public String appId;
}
