/*
 * Turns server replies for the remarks screen into UI. Message 3 carries the portrait load result.
 * Messages 10 and 39 carry sign submission results in two different response types, and both are
 * reduced to status, message, record and request flag for handleSubmitResult. That method chooses
 * a toast, an info dialog or a retry dialog. Each branch writes into fields of the shared activity
 * (portrait, netDialog, resultDialog, submitButton), and the dialog listeners created here reach
 * the activity through this handler.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.response.RequestResult;
import com.wellavan.lightapp.kaoqin.response.RgStatusResponse;
import com.wellavan.lightapp.kaoqin.api.response.CheckInStatusResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 签到签退提交Handler
 * <br/>
 */
class RemarksSubmitHandler extends Handler {
	
	/**
	 * Activity whose fields this handler and the listeners it creates read and write.
	 */
	final NewRemarksActivity activity;
	
	RemarksSubmitHandler(NewRemarksActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3: {
				// A successful request with a null or empty result is treated like a failed one:
				// both show the same two-button retry dialog.
				RequestResult result = (RequestResult) msg.obj;
				// Closed before any dialog is shown, whatever the outcome.
				activity.dismissProgressDialog();
				if (result.isSuccess()) {
					activity.portrait = result.getResult();
					if (null == activity.portrait || activity.portrait.length() <= 0) {
						activity.netDialog = new ConfirmDialog(activity,
								activity.getString(R.string.res_msg_tip),
								activity.getString(R.string.unstable_net_check_net) + "？", ConfirmDialog.TYPE_DOUBLE,
								new RemarksRetryDialogListener(this));
						activity.netDialog.show();
					}
				} else {
					activity.netDialog = new ConfirmDialog(activity,
							activity.getString(R.string.res_msg_tip),
							activity.getString(R.string.unstable_net_check_net) + "？", ConfirmDialog.TYPE_DOUBLE,
							new RemarksRetryDialogListener(this));
					activity.netDialog.show();
				}

				break;
			}
			
			case 10: {
				activity.dismissProgressDialog();

				RgStatusResponse rsp = (RgStatusResponse) msg.obj;

				// rsp.code is the server status string, and getResult supplies the client-side
				// attendance status.
				handleSubmitResult(rsp.code,
						rsp.message, rsp.getResult(), rsp.isSuccess());
				break;
			}
			case 39:{
				activity.dismissProgressDialog();
				CheckInStatusResponse response = (CheckInStatusResponse) msg.obj;
				// Same path as case 10, but the client status comes from getRecord on the check-in
				// response.
				handleSubmitResult(response.code,response.message,response.getRecord(),response.isSuccess());
				break;
			}
			default:
				break;
		}
		super.handleMessage(msg);
	}

	/**
	 * 签到签退结果处理 (考勤状态--客户端状态)
	 *
	 * @param status
	 *            服务端状态
	 * @param msg
	 *            服务端描述
	 * @param mStatus
	 *            客户端状态
	 * @param requestSuccess
	 *            请求结果
	 */
	private boolean handleSubmitResult(String status, String msg,
									   AttendanceStatus mStatus, boolean requestSuccess) {
		String reason;
		// Stays false unless the request succeeded and the status is "1", "2" or "3". For example,
		// requestSuccess true with status "4", or any status with requestSuccess false, ends in
		// the retry dialog.
		boolean success = false;
		if (requestSuccess) {
			if ("1".equals(status)) { // 成功返回
				success = true;
				CustomerToast.showToastWithDuration(activity,
						activity.getString(R.string.kaoqin_submit_location_data)
								+ "!", Toast.LENGTH_SHORT);
				// Photos are uploaded only when the photo view exists and holds at least one
				// photo. The upload params link them to the record held in attendanceInfo.
				if (activity.photoView!=null&&activity.photoView.getPhotoList().size()>0) {
					 CustomerUploadParam param=new CustomerUploadParam();
					 param.dataId=activity.attendanceInfo.recordId;
					 param.dataName=activity.attendanceInfo.recordName;
					 param.dataDate=activity.attendanceInfo.recordDate;
					 param.dataTime=activity.attendanceInfo.recordTime;
					 param.formId="7782273732704823937";
					 
					 // attendanceType "1" picks the first type id, and every other value, null or
					 // empty included, picks the second.
					 if(!TextUtils.isEmpty(activity.attendanceInfo.attendanceType)&&"1".equals(activity.attendanceInfo.attendanceType)){
						 param.typeId="7361624903301668276";
					 }else{
						 param.typeId="6014697364812946406";
					 }
					 activity.photoView.setUploadParam(param);
					 // The upload service is started only after the params have been set on the
					 // photo view.
					 Intent intent = new Intent("android.intent.action.RUN");
					 intent.setClass(activity, UpLoadService.class);
					 activity.startService(intent);
				}
				// Runs whether or not photos were uploaded.
				activity.onSubmitSuccess(mStatus);
			} else if ("2".equals(status)) {
				// Status "2" counts as handled: the server message is shown, and its button leaves
				// the screen without setting a result.
				success = true;
				activity.resultDialog = new ConfirmDialog(activity,
						activity.getString(R.string.res_msg_tip), msg,
						ConfirmDialog.TYPE_SINGLE, new RemarksBackDialogListener(
								this));
				activity.resultDialog.show();
			} else if ("3".equals(status)) {
				// Status "3" is also handled; its dialog sets result 2002 before leaving.
				success = true;
				activity.resultDialog = new ConfirmDialog(activity,
						activity.getString(R.string.res_msg_tip), msg,
						ConfirmDialog.TYPE_SINGLE, new RemarksResultDialogListener(
								this));
				activity.resultDialog.show();
			}
		}

		if (!success) { // 失败
			// Turned back on so the user can resend from the dialog below.
			activity.submitButton.setEnabled(true);
			activity.resultDialog = new ConfirmDialog(activity,
					activity.getString(R.string.res_msg_tip),
					ConfirmDialog.TYPE_DOUBLE,
					new RemarksResubmitDialogListener(this));
			// A non-empty server message is shown after the failure-reason prefix. A null or empty
			// message gives the generic check-network text instead.
			if (null != msg && msg.length() > 0) {
				reason = activity.getString(R.string.cm_str_submit_failreason)
						+ msg;
				activity.resultDialog.setMessage(reason);
			} else {
				activity.resultDialog.setMessage(activity
						.getString(R.string.submit_data_fail_check_net));
			}
			activity.resultDialog
					.setConfirmText(activity.getString(R.string.kaoqin_submit_again));
			activity.resultDialog.show();
		}
		return success;
	}

}
