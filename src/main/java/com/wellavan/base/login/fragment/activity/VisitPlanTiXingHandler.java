/*
 * Applies the visit-plan reminder settings responses on the main thread. Message 40 loads the
 * current settings into the activity's enabled flag, day offset and time, and updates the switch
 * and labels to match. Message 39 reports whether saving succeeded. In both cases a response whose
 * code is not "1", or a null response, shows the server message or a fallback string.
 */
package com.wellavan.base.login.fragment.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request2.OptCodeMessageEmptyResult;
import com.wellavan.base.login.request2.SendSettingResponse;
import com.wellavan.lightapp.kaoqin.util.DateUtil;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.Calendar;

class VisitPlanTiXingHandler extends Handler {

	final VisitPlanTiXingSettingActy activity;

	VisitPlanTiXingHandler(VisitPlanTiXingSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress dialog is closed before the message code is checked, so it is dismissed for
		// every message.
		activity.dismissProgressDialog();
		switch (msg.what) {
		case 40:
			SendSettingResponse response = (SendSettingResponse) msg.obj;
			if (response != null && "1".equals(response.code)) {
				// An isOpen value of "1" turns the reminder on and shows the time row; any other
				// value turns it off and hides it.
				if ("1".equals(response.isOpen)) {
					activity.enabled = true;
					activity.timeLayout.setVisibility(View.VISIBLE);
					activity.switchView
							.setImageResource(R.drawable.setting_switch_on);
					// sendDateMode is shifted down by one with 2 as the fallback given to
					// parseIntOr; for example "1" gives offset 0 and the today label, while "2"
					// gives 1 and the before label.
					activity.dayOffset = CommonUtils.parseIntOr(
							response.sendDateMode, 2) - 1;
					if (activity.dayOffset == 0) {
						activity.dayText.setText(activity
								.getString(R.string.visit_plantx_today));
					} else {
						activity.dayText.setText(activity
								.getString(R.string.visit_plantx_before));
					}
					// sendTime is parsed as "HH:mm" and then re-formatted with zero padding, so
					// "9:5" is stored and shown as "09:05".
					Calendar argsCalendar = Calendar.getInstance();
					argsCalendar.setTime(DateUtil.parse(response.sendTime,
							"HH:mm"));
					activity.time = String.format("%02d:%02d",
							argsCalendar.get(Calendar.HOUR_OF_DAY),
							argsCalendar.get(Calendar.MINUTE));
					activity.timeView.setText(activity.time);
				} else {
					activity.enabled = false;
					activity.timeLayout.setVisibility(View.GONE);
					activity.switchView
							.setImageResource(R.drawable.setting_switch_off);
				}
			} else {
				String message = null;
				// A null response or an empty message falls back to the getdata_fail_2 string.
				if (response == null || TextUtils.isEmpty(response.message)) {
					message = activity.mContext
							.getString(R.string.getdata_fail_2);
				} else {
					message = response.message;
				}
				CustomerToast.showToast(activity.mContext, message);
			}
			break;
		case 39:
			OptCodeMessageEmptyResult emptyResult = (OptCodeMessageEmptyResult) msg.obj;
			// Only code "1" counts as a successful save; otherwise the server message is shown, or
			// label_daily_24 when it is missing.
			if (emptyResult != null && "1".equals(emptyResult.code)) {
				CustomerToast.showToast(activity.mContext, activity.mContext
						.getString(R.string.submit_success));
			} else {
				String message = null;
				if (emptyResult == null
						|| TextUtils.isEmpty(emptyResult.message)) {
					message = activity.mContext
							.getString(R.string.label_daily_24);
				} else {
					message = emptyResult.message;
				}
				CustomerToast.showToast(activity.mContext, message);
			}
			break;

		}
	}

}
