/*
 * Accepts a saved file path and succeeds only when the path is non-null and the file exists.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import java.io.File;

/**
 * 文件下载结果：accepts 收到的是下载后保存的文件路径
 */
public class RawResult extends RequestResult {
	public String filePath;

	public RawResult() {
		super(120);
	}

	@Override
	public boolean accepts(String storeFilePath) {
		filePath = storeFilePath;
		return storeFilePath != null && new File(storeFilePath).exists();
	}
}
