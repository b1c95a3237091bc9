/*
 * Holds the file paths of the pictures taken for a punch, and their upload parameters. Both
 * getters return the same live list, so callers add and remove paths through it.
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures taken for a punch (file paths) and where they are uploaded once the punch is saved.
 */
public class PhotoSelector {

	private final ArrayList<String> photos = new ArrayList<String>();
	/**
	 * Null until setUploadParam is called.
	 */
	private CustomerUploadParam uploadParam;

	public List<String> getPhotos() {
		return photos;
	}

	public List<String> getPhotoList() {
		return photos;
	}

	/**
	 * File names of the pictures, comma separated, as the punch sends them.
	 */
	public String getPhotoNames() {
		// Paths /a/1.jpg and /b/2.jpg give "1.jpg,2.jpg"; an empty list gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (String path : photos) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(new File(path).getName());
		}
		return sb.toString();
	}

	public void setUploadParam(CustomerUploadParam param) {
		this.uploadParam = param;
	}

	public CustomerUploadParam getUploadParam() {
		return uploadParam;
	}
}
