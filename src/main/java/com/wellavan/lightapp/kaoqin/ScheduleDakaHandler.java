/*
 * Handles replies on the punch screen by message code. Code 42 loads schedule info into the
 * schedule view or shows an error view. Code 40 reports a supply-data submission, and code 39
 * reports a punch through handleSubmitResult. Code 44 syncs schedule records into the local
 * ScheduleTXManager store, and code 3 only hides progress. Every dialog is stored in the
 * activity's shared confirmDialog field, and its listener calls back into the activity to retry or
 * close.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.scheduletx.ScheduleTXManager;
import com.wellavan.base.db.scheduletx.ScheduleTXRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.api.response.CheckInStatusResponse;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleInfoResponse;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleTxResponse;
import com.wellavan.lightapp.kaoqin.api.response.SimpleResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;
import com.wellavan.lightapp.kaoqin.util.DateUtil;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 考勤打卡handler
 *
 */
class ScheduleDakaHandler extends Handler {
	
	/**
	 * Activity used by every branch and by the listeners this handler builds.
	 */
	final NewScheduleDakaActy activity;
	
	ScheduleDakaHandler(NewScheduleDakaActy acty) {
		this.activity=acty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.dismissProgressDialog();
			break;
		case 42: 
		// Any exception in this branch, such as a cast failure or a null response, is caught and
		// printed, leaving the views as they were set up to that point.
		try {
			activity.dismissProgressDialog();
			// The schedule view is shown first and is hidden again only on the two error paths
			// below.
			activity.noNetView.setVisibility(View.GONE);
			activity.scheduleView.setVisibility(View.VISIBLE);
			ScheduleInfoResponse response = (ScheduleInfoResponse) msg.obj;
			if (response.isSuccess()) {

				try {
					// A missing or non-numeric switchFlag falls back to 1; Integer.parseInt throws
					// NumberFormatException for null as well.
					activity.switchFlag = Integer.parseInt(response.switchFlag);
				} catch (NumberFormatException e) {
					activity.switchFlag = 1;
					e.printStackTrace();
				}

				// signFlag为0时展示tips提示信息
				if (response.signFlag != null
						&& "0".equalsIgnoreCase(response.signFlag)) {
					String tips = "";
					// Empty or null tips fall back to the generic fetch-failure string.
					if (TextUtils.isEmpty(response.tips)) {
						tips = activity.mContext
								.getString(R.string.getdata_fail_2);
					} else {
						tips = response.tips;
					}
					// No retry callback is passed here, unlike the failed-request branch below.
					activity.noNetView.showError(response.resultCode,
							tips, null);
					activity.noNetView
							.setVisibility(View.VISIBLE);
					activity.scheduleView
							.setVisibility(View.GONE);
					// Returning here skips the super.handleMessage call at the end of the method,
					// as do the other returns in this switch.
					return;
				}
				// The info is applied before refreshView, so the redraw shows it.
				activity.applyScheduleInfo(response);
				activity.refreshView();
			} else {
				// A failed request gets a callback that reloads schedule info when the error
				// view's action is tapped.
				activity.noNetView.showError(response.resultCode, "",
						new ScheduleNoNetListener(
								this));
				activity.noNetView.setVisibility(View.VISIBLE);
				activity.scheduleView.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		break;
		case 40:
			activity.dismissProgressDialog();

			SimpleResponse response2 = (SimpleResponse) msg.obj;
			// Only a successful request with code "1" counts as success; anything else builds the
			// retry dialog.
			if (response2.isSuccess() && "1".equals(response2.code)) {
				// 成功返回
				CustomerToast.showToastWithDuration(
						activity.mContext,
						activity.getString(R.string.kaoqin_submit_supplydata_success),
						Toast.LENGTH_SHORT);
				activity.scheduleView
						.onSupplySuccess(activity.scheduleId, NewScheduleDakaActy.currentIndex);
				return;
			}
			// 失败
			activity.confirmDialog = new ConfirmDialog(
					activity.mContext,
					activity.getString(R.string.res_msg_tip),
					ConfirmDialog.TYPE_DOUBLE,
					new ScheduleRetryDialogListener(this));
			// A non-empty server message is appended as the reason. Otherwise the failure text is
			// followed by a check-network hint.
			if (null != response2.message
					&& response2.message.length() > 0) {
				activity.confirmDialog
						.setMessage(activity
								.getString(R.string.kaoqin_submit_supplydata_fail)
								+ "\uff0c" + activity.getString(R.string.reason) + ":"
								+ response2.message);
			} else {
				activity.confirmDialog
						.setMessage(activity
								.getString(R.string.kaoqin_submit_supplydata_fail)
								+ "\uff0c"
								+ activity.getString(R.string.check_net_setting));
			}
			activity.confirmDialog
					.setConfirmText(activity
							.getString(R.string.kaoqin_submit_again));
			activity.confirmDialog.show();

			break;
		case 39:
			activity.dismissProgressDialog();
			CheckInStatusResponse checkrResponse=(CheckInStatusResponse)msg.obj;
			handleSubmitResult(checkrResponse.code,checkrResponse.message,checkrResponse.getRecord(),checkrResponse.isSuccess());
			break;
		case 44:
			try {
				ScheduleTxResponse rsp = (ScheduleTxResponse) msg.obj;
				// Only code "1" starts the sync. Any exception during the sync is caught and
				// printed.
				if ("1".equals(rsp.code)) {
					//请根据ownerID删除本地的过期数据方便拉取最新的数据
					String ownerID = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)+"";
					List<ScheduleTXRecord> records = ScheduleTXManager.getInstance(activity.mContext).listByOwner(ownerID);
					if (records != null && records.size() > 0) {
						for (int i = 0; i < records.size(); i++) {
							ScheduleTXRecord record = records.get(i);
							// Each record's full timestamp is compared by date alone. A record
							// from the same weekday of an earlier week, for example one dated
							// exactly a week ago, does not match today's date and is deleted.
							Date time = DateUtil.parseDate(record.getTime(), "yyyy-MM-dd HH:mm:ss");
							String date = DateUtil.formatDate(time, "yyyy-MM-dd");
							String currentDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
							if (!currentDate.equals(date)) {
								//进行删除操作
								ScheduleTXManager.getInstance(activity.mContext).deleteByKey(record.getKey());
							}
						}
					}
					List<ScheduleTXRecord> servers = rsp.scheduleTxItems;
					if (servers != null && servers.size() > 0) {
						for (int j = 0; j < servers.size(); j++) {
							// Lookup uses the server item's key. When a local record with that key
							// exists, the local copy is saved back unchanged; otherwise the server
							// item is stored.
							ScheduleTXRecord serverRecord = ScheduleTXManager.getInstance(activity.mContext).getByKey(servers.get(j).getKey());
							if (serverRecord != null) {
								ScheduleTXManager.getInstance(activity.mContext).saveRecord(serverRecord);
							} else {
								//如果没有相同的则存入到本地
								ScheduleTXManager.getInstance(activity.mContext).saveRecord(servers.get(j));
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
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
		// Uses the same status scheme as the remarks handler: "1" is success, "2" and "3" show the
		// server message, and anything else or a failed request shows the resubmit dialog.
		boolean success = false;
		if (requestSuccess) {
			if ("1".equals(status)) { // 成功返回
				success = true;
				// The tip layout is hidden for statuses "1" and "2" but left as it is for "3".
				activity.tipLayout.setVisibility(View.GONE);
				CustomerToast.showToastWithDuration(activity.mContext,
						activity.getString(R.string.kaoqin_submit_location_data)
,Toast.LENGTH_SHORT);
				activity.scheduleView.onPunchSuccess(mStatus,
						activity.punchLocation,
						activity.scheduleId,NewScheduleDakaActy.currentIndex);
                // A new requestId is drawn after a success only, so a resubmit after a failure
                // sends the same id as the failed attempt.
                activity.requestId =    UUID.randomUUID().toString();
			} else if ("2".equals(status)) {
				success = true;
				activity.tipLayout.setVisibility(View.GONE);
				activity.confirmDialog = new ConfirmDialog(activity.mContext,
						activity.getString(R.string.res_msg_tip), msg,
						ConfirmDialog.TYPE_SINGLE,
						new ScheduleCancelDialogListener(this));
				activity.confirmDialog.show();
			} else if ("3".equals(status)) {
				success = true;
				activity.confirmDialog = new ConfirmDialog(activity.mContext,
						activity.getString(R.string.res_msg_tip), msg,
						ConfirmDialog.TYPE_SINGLE,
						new ScheduleDismissDialogListener(
								this));
				activity.confirmDialog.show();
			}
		}

		if (!success) { // 失败
			// Unlike the remarks handler, this failure dialog always shows a fixed
			// save-and-resubmit text and does not include the server message.
			activity.confirmDialog = new ConfirmDialog(activity.mContext,
					activity.getString(R.string.res_msg_tip),
					ConfirmDialog.TYPE_DOUBLE,
					new ScheduleSubmitDialogListener(
							this));
			activity.confirmDialog.setMessage(activity
					.getString(R.string.kaoqin_save_data_submit_again));
			activity.confirmDialog.setConfirmText(activity
					.getString(R.string.kaoqin_submit_again));
			activity.confirmDialog.show();
		}
		return success;
	}

}
