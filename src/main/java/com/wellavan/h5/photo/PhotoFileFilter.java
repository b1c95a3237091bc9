/*
 * A filename filter used by WqGetPhoto.collectDirectoryPhotos. It keeps only files whose names
 * contain _CAMERA or _ALBUM and never looks at the directory or the plugin it holds.
 */
package com.wellavan.h5.photo;

import java.io.File;
import java.io.FilenameFilter;

// 文件过滤器
class PhotoFileFilter implements FilenameFilter {
	final WqGetPhoto photo;// 银隐藏类访问外部类对象必须先拿到外部类对象

	PhotoFileFilter(final WqGetPhoto photo) {
		this.photo = photo;
	}

	@Override
	public boolean accept(final File dir, final String filename) {
		return (filename.contains("_CAMERA") || filename.contains("_ALBUM")) ? true
				: false;
	}
}
