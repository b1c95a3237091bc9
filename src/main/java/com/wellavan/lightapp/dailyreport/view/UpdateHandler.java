/*
 * Handles message 2, the channel update reply, on the thread that built it.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.request.command.MainListUpdateResponse;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import java.util.Calendar;

/**
 * 频道日报更新的回复：新日报并入当前频道并提示新动态条数；失败时显示无网络提示。
 */
class UpdateHandler extends Handler {
	final ChannelHomeView owner;

	UpdateHandler(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2) {
			return;
		}
		MainListUpdateResponse response = (MainListUpdateResponse) msg.obj;
		// updateType must be a decimal integer; it names the channel type the reply belongs to.
		int type = Integer.parseInt(response.updateType);
		if (msg.arg1 == 2001 && "1".equals(response.code)) {
			owner.hideNoNet();
			// New reports are merged and counted only when the reply's type matches the current
			// channel; other channels only get their time text.
			if (owner.attentionItems.get(owner.currentIndex).type == type) {
				owner.updateFragmentList(response.reports);
				owner.showUpdateTips(response.reports.size());
			}
			Calendar now = Calendar.getInstance();
			// Both arguments are the same moment, the time of this reply.
			owner.updateFragmentData(owner.activity.getString(R.string.daily_updated_at,
					DailyReportUtil.formatRelativeTime(now, now)), type);
		} else {
			owner.showNoNet();
			// On failure the channel's time text is emptied.
			owner.updateFragmentData("", type);
		}
	}
}
