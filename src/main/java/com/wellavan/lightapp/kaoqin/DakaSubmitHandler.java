/*
 * Turns the submit result posted to the check-in activity into UI. Message 31 carries a
 * SubmitResult. Result code "1" starts the photo upload service when photos are selected, then
 * shows a success dialog that a Timer closes after two seconds. Code "2" shows the server message
 * with a retry listener, and any other outcome shows a two-button failure dialog. Each dialog is
 * stored in activity.dialog so the listener classes and DismissBackTask can dismiss it later.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.net.result.SubmitResult;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;

import java.util.Timer;

/**
 * NewTGangDakaActivity 的 Handler, 处理数据提交
 */
class DakaSubmitHandler extends Handler {

	final NewTGangDakaActivity activity;

	DakaSubmitHandler(NewTGangDakaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 31:
			// 数据提交结果

			activity.dismissProgressDialog();

			// obj must be a non-null SubmitResult; the checks below dereference it directly.
			SubmitResult res = (SubmitResult) msg.obj;

			if (res.isResponseOk()) {

				if ("1".equals(res.resultCode)) {

					// 成功
					// 启动上传
					if (activity.photoSelector != null
							&& activity.photoSelector.getPhotos().size() > 0) {

						// 需要上传一次图片
						CustomerUploadParam param = new CustomerUploadParam();
						String tenantID = LoginSettings.getInstance().getTenantId(activity);
						param.uploadUrl = LoginSettings.getInstance().getUploadUrl(activity);
						// Makes the upload URL end with the upload path: a base ending in "/api"
						// becomes ".../api/fhUpload/", while one already ending in "/fhUpload/" is
						// kept as is.
						if (!param.uploadUrl.endsWith("/fhUpload/")) {
							param.uploadUrl += "/fhUpload/";
						}
						param.tenantId = tenantID;
						// The server's record id links the uploaded photos to the record just
						// submitted.
						param.dataId = res.recordId;
						param.extraData = "";
						param.typeId = "8408648960901089765";
						param.subTypeId = "9154541745586703286";

						activity.photoSelector.setUploadParam(param);

						// 如果选择了图片，则启动上传
						Intent ii = new Intent(Intent.ACTION_RUN);
						ii.setClass(activity, UpLoadService.class);

						activity.startService(ii);

					}

					activity.dialog = new ConfirmDialog(activity,
							activity.getString(R.string.res_msg_tip),
							activity.getString(R.string.kaoqin_daka_data_submit_success) + "\uff01",
							ConfirmDialog.BUTTON_SINGLE, null);

					activity.dialog.setAutoClose(true);
					activity.dialog.show();

					// 2秒后，消失弹出框，并关闭
					Timer tm = new Timer();
					DismissBackTask task = new DismissBackTask(this);
					// 2000 ms after the dialog appears, DismissBackTask dismisses it and calls
					// back() on the activity.
					tm.schedule(task, 2000);

				}
				else if ("2".equals(res.resultCode)) {
					// 服务器返回异常
					activity.dialog = new ConfirmDialog(activity,
							activity.getString(R.string.res_msg_tip),
							res.message,
							ConfirmDialog.BUTTON_SINGLE,
							new SubmitRetryListener(this));

					activity.dialog.show();

				}
				else {
					// 其它结果按提交失败处理
					activity.dialog = new ConfirmDialog(activity,
							activity.getString(R.string.res_msg_tip),
							ConfirmDialog.BUTTON_DOUBLE,
							new SubmitFailListener(this));
					// A null or empty message falls back to the check-network text; otherwise the
					// failure-reason prefix is joined with the server message.
					if(res.message!=null && res.message.length()>0){
						activity.dialog.setMessage(activity.getString(R.string.cm_str_submit_failreason) + res.message);
					}
					else{
						activity.dialog.setMessage(activity.getString(R.string.submit_data_fail_check_net));
					}
					activity.dialog.setConfirmText(activity.getString(R.string.kaoqin_submit_again));

					activity.dialog.show();
				}
			}
			else {
				//其它失败情况

				activity.dialog = new ConfirmDialog(activity,
						activity.getString(R.string.res_msg_tip),
						ConfirmDialog.BUTTON_DOUBLE,
						new SubmitFailListener(this));
				// A response that is not ok builds the same dialog as an unknown result code, so
				// both routes offer the same two SubmitFailListener buttons.
				if(res.message!=null && res.message.length()>0){
					activity.dialog.setMessage(activity.getString(R.string.cm_str_submit_failreason) + res.message);
				}
				else{
					activity.dialog.setMessage(activity.getString(R.string.submit_data_fail_check_net));
				}
				activity.dialog.setConfirmText(activity.getString(R.string.kaoqin_submit_again));

				activity.dialog.show();
			}

			break;

		} // switch

	} // handleMessage
}
