/*
 * Describes an image download and fixes its local save path when the request is constructed.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.paths.PathConstants;
import com.wellavan.base.login.request.TypedRequest;

import java.io.File;

/**
 * 图片下载（启动页、光荣榜）。fileKey 为下载地址，storageType 1 存到启动页目录，0 存到光荣榜目录
 */
public class DownloadRequest extends TypedRequest {
	public String fileKey;
	public String localPath;
	public int storageType;

	public DownloadRequest(String url, String fileName, int storageType) {
		super(35);
		this.fileKey = url;
		this.storageType = storageType;
		// Any storageType other than 1, for example 2, falls to PathConstants.listWallDir.
		String dir = storageType == 1 ? PathConstants.startupPageDir : PathConstants.listWallDir;
		// Building the request creates the directory; dir and fileName are then joined without
		// adding a separator.
		new File(dir).mkdirs();
		this.localPath = dir + fileName;
	}
}
