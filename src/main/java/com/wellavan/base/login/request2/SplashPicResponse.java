/*
 * Checks a downloaded image file and records its size as text in fileLength.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import java.io.File;

/**
 * 图片下载结果。fromType 为下载请求的 storageType：0 光荣榜图片，1 启动页图片
 */
public class SplashPicResponse extends RequestResult {
	public int fromType;
	public String fileLength = "";
	/** 响应头 Content-Length，由 RequestExecutor 填写 */
	public String contentLength = "";

	public SplashPicResponse(int storageType) {
		super(135);
		fromType = storageType;
	}

	@Override
	public boolean accepts(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		// Example: a 2048-byte file gives "2048"; a missing file returns false and leaves
		// fileLength empty.
		fileLength = String.valueOf(file.length());
		return true;
	}
}
