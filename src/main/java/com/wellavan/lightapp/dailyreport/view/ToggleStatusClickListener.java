/*
 * Sends a like or unlike request for the report at a fixed row, guarding against repeated taps on
 * the same row.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.PraiseRequest;

class ToggleStatusClickListener implements View.OnClickListener {
	final int position;
	final DailyReportAdapter3 owner;

	ToggleStatusClickListener(DailyReportAdapter3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// selectedIndex and the static lastClickTime are shared by every row, and a tap on another
		// row always goes through. On the same row, a tap within 1000 ms of the last one is
		// dropped but still resets the clock; for example, taps at 0, 600 and 1700 ms send only at
		// 0 and 1700.
		if (owner.selectedIndex == position) {
			if (System.currentTimeMillis() - DailyReportAdapter3.lastClickTime < 1000) {
				DailyReportAdapter3.lastClickTime = System.currentTimeMillis();
				return;
			} else {
				DailyReportAdapter3.lastClickTime = System.currentTimeMillis();
			}
		} else {
			owner.selectedIndex = position;
			DailyReportAdapter3.lastClickTime = System.currentTimeMillis();
		}

		// Status "0" is sent when the report id is already in likedMap, and "1" otherwise.
		String status = "1";
		if (owner.likedMap.containsKey(owner.reports.get(position).id)) {
			status = "0";
		}
		PraiseRequest r = new PraiseRequest(owner.reports.get(position).id, owner.reports.get(position).type, status);
		new RequestThread(owner.handler, r).start();
	}

}
