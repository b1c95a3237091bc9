/*
 * Handles the outcome of a report submission on the looper of the thread that created the handler.
 * Only what value 6 is acted on, and msg.obj must then be a ReportUploadResult. On code "1", the
 * saved report is attached to the activity result, and pictures missing from the image cache are
 * downloaded. When a file server URL is set, an attachment upload is queued and UpLoadService is
 * started. A toast chosen by operateType is shown, and then the activity is marked submitted,
 * local data is updated and the screen is left. Any other code shows the server message, or a
 * default text, and keeps the user on the page.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.squareup.picasso.Picasso;
import com.wellavan.lightapp.dailyreport.request.command.ReportUploadResult;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.File;

class SubmitResultHandler extends Handler {

	SubmitResultHandler(NewDailyReportActivity activity) {
		this.activity = activity;
	}

	final NewDailyReportActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6: {
			ReportUploadResult result = (ReportUploadResult) msg.obj;

			// This default text is used only when the server message is empty.
			String resultDesc = activity.getString(R.string.label_daily_24);
			if (!TextUtils.isEmpty(result.message)) {
				resultDesc = result.message;
			}
			/**
			 * 返回成功 返回上一页面 返回失败 在该页面弹出提示 停留在该页面
			 * */
			if ("1".equals(result.code)) {
				ReportItem newInfo = result.report;
				if (newInfo != null) {
					Intent intent = new Intent();
					intent.putExtra("newinfo", newInfo);

					if(newInfo.pictures != null && newInfo.pictures.size() > 0){
						// Each picture's cache file is named by the MD5 hex of the last URL path
						// segment, inside this folder. For example, ".../files/a.jpg" maps to
						// basePath plus md5Hex("a.jpg").
						String basePath = new File(activity.mContext.getApplicationContext().getCacheDir(), "picasso-cache").getPath() + "/"; // Picasso 2.5.2 has no getCachePath(): its disk cache folder
						for(int i=0; i< newInfo.pictures.size(); i++){
							String fileName = newInfo.pictures.get(i).url.substring(newInfo.pictures.get(i).url.lastIndexOf("/") + 1);
							String cacheFileName = basePath + CommonUtils.md5Hex(fileName);
							// Only pictures missing from the cache are downloaded and get
							// localPath set. Pictures already cached keep whatever localPath they
							// had.
							if(!new File(cacheFileName).exists()) {
								FileDownloader.download(activity.uploadHelper.getFileServerUrl()+fileName, cacheFileName);
								newInfo.pictures.get(i).localPath = cacheFileName;
							}
						}
					}
					
					// Result code 30 carries the new report under the extra "newinfo". It is set
					// only when the result contains a report.
					activity.setResult(30, intent);
				}

				// The upload task is built from the ids in result.uploadInfo and queued before the
				// upload service is started.
				if(activity.uploadHelper.getFileServerUrl() != null) {
					// 启动上传服务
					CustomerUploadParam param=new CustomerUploadParam();
					param.dataId=result.uploadInfo.dataId;
					param.dataCode=result.uploadInfo.dataCode;
					param.userId=result.uploadInfo.userId;
					param.tenantId=result.uploadInfo.tenantId;
					param.moduleId="8155909408871184361";
					param.typeId="5743865903900146783";
					activity.uploadHelper.addUploadTask(param);
					
					Intent intent = new Intent("android.intent.action.RUN");
					intent.setClass(activity, UpLoadService.class);
					activity.startService(intent);
					
				}

				// operateType selects the success toast. The values "1", "5" and "6" each have
				// their own text, and any other value gets a fourth text. Every branch dismisses
				// the progress dialog first.
				if ("1".equals(activity.operateType)) {
					activity.dismissProgressDialog();
					CustomerToast.showToast(activity,
							activity.getString(R.string.label_daily_25));
				} else if ("5".equals(activity.operateType)) {
					activity.dismissProgressDialog();
					CustomerToast.showToast(activity,
							activity.getString(R.string.label_daily_26));
				} else if ("6".equals(activity.operateType)) {
					activity.dismissProgressDialog();
					CustomerToast.showToast(activity,
							activity.getString(R.string.label_daily_27));
				} else {
					activity.dismissProgressDialog();
					CustomerToast.showToast(activity,
							activity.getString(R.string.label_daily_28));
				}

				// The activity is marked submitted, its local data is refreshed, and then back()
				// leaves the screen. The failure branch does none of these steps and stays on the
				// page.
				activity.isSubmitted = true;

				activity.updateLocalData();

				activity.back();
			} else {
				activity.dismissProgressDialog();
				CustomerToast.showToast(activity, resultDesc);
				
				// Re-enabled so that the report can be submitted again after the failure toast.
				activity.submitButton.setEnabled(true);
			}
		}
			break;
		}
	}
	
}
