/*
 * Wraps a File so a list of them sorts by String.compareTo on the bare file name, which is
 * case-sensitive and goes character by character.
 */
package com.wellavan.compons.camera.model;

import java.io.File;

/**
 * 可按文件名排序的照片文件（文件名以拍摄时间开头，即按拍摄先后）
 */
public class SortableFile implements Comparable<SortableFile> {
	private final File file;

	public SortableFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	@Override
	public int compareTo(SortableFile another) {
		return file.getName().compareTo(another.file.getName());
	}
}
