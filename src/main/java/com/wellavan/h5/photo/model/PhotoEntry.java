package com.wellavan.h5.photo.model;

import java.io.File;
import java.io.Serializable;

public class PhotoEntry implements Serializable {
	/** 图片路径 */
	public String path;
	/** 图片唯一标识 */
	public String id;
	/** 图片 */
	public File file;
	/** 图片说明 */
	public String label;
	/** 图片名称 */
	public String name;
	/** 图片类型（应用 id） */
	public String type;
}
