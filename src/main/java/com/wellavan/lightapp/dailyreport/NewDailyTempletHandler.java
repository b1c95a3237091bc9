/*
 * Main-thread handler for results that NewDailyTempletActivity receives asynchronously, dispatched
 * on msg.what. One case dismisses the progress dialog and passes the summary response to the
 * activity for parsing. The other processes a submit result. On code "1" it returns the new report
 * item to the caller, downloads pictures missing from the image cache, queues the upload and
 * starts the upload service, shows a toast for the template type, marks the activity submitted and
 * leaves it. On any other code it shows the server message and enables the submit button again.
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
import com.wellavan.lightapp.dailyreport.model.PictureInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.command.ReportUploadResult;
import com.wellavan.lightapp.dailyreport.request.command.SummaryDataResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.File;
import java.util.ArrayList;

class NewDailyTempletHandler extends Handler {
	final NewDailyTempletActivity activity;

	NewDailyTempletHandler(NewDailyTempletActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// summary data loaded
		case 23: {
			activity.dismissProgressDialog();
			SummaryDataResponse response = (SummaryDataResponse) msg.obj;
			activity.parseSummaryData(response);
			break;
		}
		
		// report submitted
		case 6: {
			ReportUploadResult response = (ReportUploadResult) msg.obj;
			String submited = activity.getString(R.string.label_daily_24);
			if (!TextUtils.isEmpty(response.tip)) {
				submited = response.tip;
			}
			if ("1".equals(response.code)) {
				ReportItem item = response.reportItem;
				// Without a report item no result intent is set, but the upload and exit steps
				// below still run.
				if (response.reportItem != null) {
					Intent intent = new Intent();
					intent.putExtra("newinfo", item);
					ArrayList<PictureInfo> picList = item.pictures;
					if (picList != null && picList.size() > 0) {
						Picasso picasso = Picasso.with(activity.mContext);
						String cacheFolderPath = new File(activity.mContext.getApplicationContext().getCacheDir(), "picasso-cache").getPath() + "/"; // Picasso 2.5.2 has no getCachePath(): its disk cache folder

						for (int i = 0; i < picList.size(); i++) {
							// The file name is everything after the last slash: "dir/a.jpg" gives
							// "a.jpg", and a url with no slash gives index -1, so the whole url is
							// used.
							int i1 = picList.get(i).url
									.lastIndexOf("/");
							String fileName = picList
									.get(i).url.substring(i1 + 1);
							// Each cache file is named by the md5 hex of the picture's file name,
							// inside the cache folder.
							String cacheImagePath = cacheFolderPath
									+ CommonUtils.md5Hex(fileName);
							File tempFile = new File(cacheImagePath);
							// Only pictures missing from the cache are downloaded, and only those
							// get a localPath assigned here.
							if (!tempFile.exists()) {
								FileDownloader.download(
										activity.uploadHelper
												.getImageUrl()
												+ fileName,
										cacheImagePath);
								picList.get(i).localPath = cacheImagePath;
							}
						}

					}
					// Result code 30 with the "newinfo" extra hands the new item back to the
					// screen that launched this one.
					activity.setResult(30, intent);
				}
				
				
				// The upload is queued only when an image url is configured, and
				// response.uploadInfo is then read field by field.
				if (activity.uploadHelper.getImageUrl() != null) {
					CustomerUploadParam upParam = new CustomerUploadParam();
					upParam.id = response.uploadInfo.id;
					upParam.name = response.uploadInfo.name;
					upParam.files = response.uploadInfo.files;
					upParam.fileNames = response.uploadInfo.fileNames;
					// Module and menu ids are fixed values for this screen's uploads.
					upParam.moduleId = "8155909408871184361";
					upParam.menuId = "5743865903900146783";

					
					activity.uploadHelper.addUpload(upParam);
					Intent mUpLoadService = new Intent(Intent.ACTION_RUN);
					mUpLoadService.setClass(activity, UpLoadService.class);
					activity.startService(mUpLoadService);
				}

				

				// Types "1", "5" and "6" each get their own toast; for any other type the progress
				// dialog is not dismissed in this handler.
				if ("1".equals(activity.dailyTemplet.type)) {
					activity.dismissProgressDialog();
					CustomerToast.showToast(
							activity,
							activity.getString(R.string.label_daily_25));
				} else if ("5".equals(activity.dailyTemplet.type)) {
					activity.dismissProgressDialog();
					CustomerToast.showToast(
							activity,
							activity.getString(R.string.label_daily_26));

				} else if ("6".equals(activity.dailyTemplet.type)) {
					activity.dismissProgressDialog();
					CustomerToast.showToast(
							activity,
							activity.getString(R.string.label_daily_27));

				}

				// Set first, so onSubmitted() and back() run with the flag already true.
				activity.isSubmitted = true;
				activity.onSubmitted();
				activity.back();

			} else {
				activity.dismissProgressDialog();
				CustomerToast.showToast(activity.mContext, response.message);
				// Enabled again so the user can retry after a rejected submit.
				activity.submitButton.setEnabled(true);
			}
			break;
		}
		default:
			break;
		}
	}
}
