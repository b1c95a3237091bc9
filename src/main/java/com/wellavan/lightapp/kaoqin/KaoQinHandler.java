/*
 * Applies results posted from background requests to the attendance activity on this handler's
 * thread, choosing by msg.what. Message 1 syncs the local reminder table with the server's list,
 * and 8 loads attendance settings and switches between the content and error views. Messages 39
 * and 10 pass a check-in result to handleSubmitResult, and 40 and 13 report a supplementary
 * submission. Failure paths replace the activity's shared dialog field with a new ConfirmDialog
 * whose listener keeps this handler, so a retry reads the activity's state at click time. Each
 * message's obj must be the response type its case casts to.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.kqtx.KaoqinDbManager;
import com.wellavan.base.db.kqtx.KaoqinItem;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.response.AttendanceSettingResponse;
import com.wellavan.lightapp.kaoqin.response.ReminderListResponse;
import com.wellavan.lightapp.kaoqin.response.RgStatusResponse;
import com.wellavan.lightapp.kaoqin.data.attendance.RgSupplyResponse;
import com.wellavan.lightapp.kaoqin.api.response.CheckInStatusResponse;
import com.wellavan.lightapp.kaoqin.data.checkin.CheckInSupplyResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;
import com.wellavan.lightapp.kaoqin.util.DateUtil;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class KaoQinHandler extends Handler {
	/**
	 * The activity that every case works on.
	 */
	final NewKaoQinActy activity;
	KaoQinHandler(NewKaoQinActy acty) {
		this.activity = acty;
	}
	/**
	 * Turns a submission result into UI. On success, code "1" hides the submit button, shows a
	 * toast, redraws with the returned record and draws a new requestId. Code "2" hides the button
	 * and shows the server message with a close-only button, and "3" shows it with a button that
	 * calls submitAgain. Any other code, like a failed call, offers a resubmit dialog. Returns
	 * true only for codes 1 to 3 on success, and both callers ignore it.
	 */
	private boolean handleSubmitResult(String code, String strmsg,AttendanceStatus record, boolean isSuccess) {
		boolean ret = false;
		if (isSuccess) {
			if ("1".equals(code)) {
				// 隐藏提交按钮
				this.activity.submitButton.setVisibility(View.GONE);
				CustomerToast.showToastWithDuration(this.activity,this.activity.getString(R.string.kaoqin_submit_location_data),Toast.LENGTH_SHORT);
				// Mode "1" calls the setData overload that also takes TYPE_KEY; an empty or other
				// mode uses the three-argument one.
				if (!TextUtils.isEmpty(this.activity.settings.mode) && 
						"1".equals(this.activity.settings.mode)) {
					// 刷新ui
					this.activity.contentView.setData(record, this.activity.selectedDate, this.activity.location, NewKaoQinActy.TYPE_KEY);
				} else  {
					// 刷新ui
					this.activity.contentView.setData(record, this.activity.selectedDate, this.activity.location);
				} 
				// 更新requestId
				this.activity.requestId  = UUID.randomUUID().toString();
				// requestId now holds a new random UUID, so the next submission is not sent under
				// the accepted one's id.
				ret = true;
			} else  if ("2".equals(code)){
				this.activity.submitButton.setVisibility(View.GONE);
				this.activity.dialog = new ConfirmDialog(this.activity, this.activity.getString(R.string.res_msg_tip),
						strmsg,ConfirmDialog.STYLE_BUTTON3, 
						new CancelSubmitDialogListener(this));
				this.activity.dialog.show();
				ret = true;
			} else if ("3".equals(code)) {
				// Unlike code 2, the submit button stays visible here.
				this.activity.dialog = new ConfirmDialog(this.activity, 
						this.activity.getString(R.string.res_msg_tip),strmsg, 
						ConfirmDialog.STYLE_BUTTON3, 
						new RetrySubmitDialogListener(this));
    			this.activity.dialog.show();
	    		ret = true;
			} else {
				// This default-style dialog uses fixed texts, not the server message, and its
				// confirm button resubmits; ret stays false.
				this.activity.dialog = new ConfirmDialog(this.activity, 
						this.activity.getString(R.string.res_msg_tip),ConfirmDialog.STYLE_DEFAULT, 
						new ResubmitDialogListener(this));
				this.activity.dialog.setMessage(this.activity.getString(R.string.kaoqin_save_data_submit_again));
				this.activity.dialog.setConfirmText(this.activity.getString(R.string.kaoqin_submit_again));
				this.activity.dialog.show();
			}
		} else {
			// 对话框提示用户再次提交
			this.activity.dialog = new ConfirmDialog(this.activity, 
					this.activity.getString(R.string.res_msg_tip),ConfirmDialog.STYLE_DEFAULT, 
					new ResubmitDialogListener(this));
			this.activity.dialog.setMessage(this.activity.getString(R.string.kaoqin_save_data_submit_again));
			this.activity.dialog.setConfirmText(this.activity.getString(R.string.kaoqin_submit_again));
			this.activity.dialog.show();
		}
		
		return ret;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1://获取流水信息成功
			try{
				ReminderListResponse response=(ReminderListResponse)msg.obj;
				if("1".equals(response.code)){//有数据，还得去处理一下，看是否跨天，若是，删除昨天的记录
					// The weekday number as text, e.g. "2" on a Monday, since Calendar counts
					// Sunday as 1 through Saturday as 7.
					String w = "" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
					List<KaoqinItem> list = KaoqinDbManager.getInstance(this.activity.mContext).findByDate(w);
					if(list != null && list.size() > 0) {
						for(int i = 0; i < list.size(); i++) {
							KaoqinItem item = list.get(i);
							// 根据item的上班date 来删除流水
							String date1 = DateUtil.format(DateUtil.convert(item.getId(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
							// Today's date in the same yyyy-MM-dd form. Any row whose id-derived
							// date differs, such as one left from the same weekday last week, is
							// deleted.
							String temp = DateUtil.format(new Date(), "yyyy-MM-dd");
							if (!temp.equals(date1)) {
								KaoqinDbManager.getInstance(this.activity.mContext).deleteById(item.getId());
							}
						}
					}
					
					// For a reminder id already stored, the stored row is saved again unchanged
					// and the server copy is not used; only new ids are saved from the response.
					List<KaoqinItem> kaoqinitems = response.reminders;
					if(kaoqinitems != null && kaoqinitems.size() > 0) {
						for (int i = 0; i < kaoqinitems.size(); i++) {
							// 更新同ID的流水的属性
							KaoqinItem temp = KaoqinDbManager.getInstance(this.activity.mContext).findById(kaoqinitems.get(i).getId());
							if (temp != null) {
								// 更新temp到数据表
								KaoqinDbManager.getInstance(this.activity.mContext).saveItem(temp);
							} else{
								KaoqinDbManager.getInstance(this.activity.mContext).saveItem(kaoqinitems.get(i));
							}
						}
					}
				}
			}catch(Exception e){
				// A failed cast, date parse or database call is printed, and the rest of the sync
				// is skipped.
				e.printStackTrace();
			}
			break;
		case 3:
			// Message 3 only closes the progress dialog.
			this.activity.dismissProgressDialog();
			break;
		case 8:
			try {
				this.activity.dismissProgressDialog();
				// Content is shown up front, and the error branches below hide it again.
				this.activity.noNetView.setVisibility(View.GONE);
				this.activity.contentView.setVisibility(View.VISIBLE);
				AttendanceSettingResponse response = (AttendanceSettingResponse) msg.obj;
				if (response.isSuccess()) {// 调用成功
					try {
						this.activity.locType = Integer.parseInt(response.locType);
					} catch (NumberFormatException e) {
						// A locType that is not an integer, or is null, falls back to 1.
						this.activity.locType = 1;
						e.printStackTrace();
					}
					// A successful call can still carry code "0", compared ignoring case. The
					// error view then shows the server's message, or a default text if it is
					// empty, with no retry callback, and the settings are left unapplied.
					if (response.code != null &&
							"0".equalsIgnoreCase(response.code)
							) {
						// 没有成功
						String msg2 = "";
						if (TextUtils.isEmpty(response.message)) {
							msg2 = this.activity.mContext.getString(R.string.getdata_fail_2);
						} else {
							msg2 = response.message;
						}
						
						this.activity.noNetView.showError(response.state, msg2, null);
						this.activity.noNetView.setVisibility(View.VISIBLE);
						this.activity.contentView.setVisibility(View.GONE);
						return ;
					}
					NewKaoQinActy.applySettings(this.activity, response);
					this.activity.updateViews();
				} else {
					// A failed call shows the error view with NoNetRetryListener3, whose retry
					// click calls the activity's retrySubmit.
					this.activity.noNetView.showError(response.state, "",new NoNetRetryListener3(this));
					this.activity.noNetView.setVisibility(View.VISIBLE);
					this.activity.contentView.setVisibility(View.GONE);
					// Returning here, as in the other early returns, skips super.handleMessage
					// below.
					return ; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Messages 39 and 10 differ only in response type: the record comes from getRecord for 39
		// and from getResult for 10.
		case 39:
			CheckInStatusResponse response = (CheckInStatusResponse) msg.obj;
			handleSubmitResult(response.code, response.message, response.getRecord(), response.isSuccess());
			break;
		case 40:
			this.activity.dismissProgressDialog();
			CheckInSupplyResponse response0 = (CheckInSupplyResponse) msg.obj;
			// Success needs both isSuccess and code "1"; anything else is shown as a failure.
			if (response0.isSuccess() && "1".equals(response0.code)) {
				// 提交成功
				CustomerToast.showToastWithDuration(this.activity,
						this.activity.getString(R.string.kaoqin_submit_supplydata_success),
						Toast.LENGTH_SHORT);
				// The two-argument setData redraws from the current location and TYPE_KEY, with no
				// record.
				this.activity.contentView.setData(this.activity.location, 
						NewKaoQinActy.TYPE_KEY);
				return;
			} else {
				// 提交失败 弹框提示
				this.activity.dialog = new ConfirmDialog(this.activity, 
						this.activity.getString(R.string.res_msg_tip), 
						ConfirmDialog.STYLE_DEFAULT, new SubmitFailRetryListener(this));
				// With a server message, the text reads: fail text, comma, reason label, colon,
				// message. With no message, it ends with the check-network hint instead.
				if (response0.message != null && response0.message.length() > 0) {
					this.activity.dialog.setMessage(this.activity.getString(R.string.kaoqin_submit_supplydata_fail) + "，" +
							this.activity.getString(R.string.reason) + ":" + response0.message);
				} else {
					this.activity.dialog.setMessage(this.activity.getString(R.string.kaoqin_submit_supplydata_fail)
							+ "，" + this.activity.getString(R.string.check_net_setting));
				}
				// The confirm button goes to SubmitFailRetryListener, which retries through
				// submitWithLocation.
				this.activity.dialog.setConfirmText(this.activity.getString(R.string.kaoqin_submit_again));
				this.activity.dialog.show();
			}
   			break;
		case 10:
			RgStatusResponse response1 = (RgStatusResponse) msg.obj;
			handleSubmitResult(response1.code, response1.message, response1.getResult(), response1.isSuccess());
			break;
		// Same flow as message 40 for its own response type, but SupplyFailRetryListener retries
		// through submitWithoutLocation.
		case 13:
			this.activity.dismissProgressDialog();
 			RgSupplyResponse response2 = (RgSupplyResponse) msg.obj;
			if (response2.isSuccess() && "1".equals(response2.code)) {
				CustomerToast.showToastWithDuration(this.activity,
						this.activity.getString(R.string.kaoqin_submit_supplydata_success),
						Toast.LENGTH_SHORT);
				this.activity.contentView.setData(this.activity.location, NewKaoQinActy.TYPE_KEY);
				return;
			} else {
				this.activity.dialog = new ConfirmDialog(this.activity,
						this.activity.getString(R.string.res_msg_tip), ConfirmDialog.STYLE_DEFAULT, new SupplyFailRetryListener(this));
				if (response2.message != null && response2.message.length() > 0) {
					this.activity.dialog.setMessage(this.activity.getString(R.string.kaoqin_submit_supplydata_fail) + "，" +
							this.activity.getString(R.string.reason) + ":" + response2.message);
				} else {
					this.activity.dialog.setMessage(this.activity.getString(R.string.kaoqin_submit_supplydata_fail)
							+ "，" + this.activity.getString(R.string.check_net_setting));
				}
				this.activity.dialog.setConfirmText(this.activity.getString(R.string.kaoqin_submit_again));
				this.activity.dialog.show();
			}
			break;
		default:
			break;
		}

		// Reached after every case except those that returned early.
		super.handleMessage(msg);
	}
}
