/*
 * Imports a downloaded file into the offline database and reports success only when the importer
 * returns "SUCCESS".
 */
package com.wellavan.base.login.request.impl;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.login.request.RequestResult;

/**
 * 离线数据：accepts 收到下载保存的文件路径，导入离线数据库。导入失败时 errorMessage 为失败原因
 */
public class OfflineDataResponse extends RequestResult {
	public int dataVersion;
	public String errorMessage = "";

	public OfflineDataResponse(int dataVersion) {
		super(119);
		this.dataVersion = dataVersion;
	}

	@Override
	public boolean accepts(String filePath) {
		// The argument is a local file path, not a response body.
		String result = OfflineDataManager.getInstance(ExmobiApp.getInstance()).importFile(filePath);
		if ("SUCCESS".equals(result)) {
			return true;
		}
		// Any result other than "SUCCESS", null included, is kept here, and accepts returns false.
		errorMessage = result;
		return false;
	}
}
