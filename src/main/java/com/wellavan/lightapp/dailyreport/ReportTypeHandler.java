/*
 * Handles the reply to the report-model request for AddReportsTypeListActivity. Only a message
 * with what 20, arg1 2001 and response code "1" is used. The model data is written to the
 * activity's cache file, the "has update" flag is cleared, and the activity reparses the models
 * and redraws its list.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.lightapp.dailyreport.request.command.BlogModelResponse;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

/**
 * 日报模板的回复：缓存到本地（清除“有更新”标记），重建类型列表。
 */
class ReportTypeHandler extends Handler {
	final AddReportsTypeListActivity activity;

	ReportTypeHandler(AddReportsTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20 && msg.arg1 == 2001) {
			BlogModelResponse response = (BlogModelResponse) msg.obj;
			if ("1".equals(response.code)) {
				FileDownloader.writeFile(activity.cacheDir + "blogmodel_data_new", response.modelData);
				AppHelper.putBoolean(activity, DailyReportUtil.blogModelHaveUpdateKey, false);
				activity.parseModels(response.modelData);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
