/*
 * Toggles the like on a report by sending a PraiseRequest on a RequestThread. The status is "0" if
 * the report id is already in the adapter's likes map and "1" otherwise. Repeated taps on the same
 * row within one second are dropped.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.PraiseRequest;

class LikeClickListener implements View.OnClickListener {
	final DailyReportAdapter owner;
	final int position;
	final ReportItem contact;

	LikeClickListener(DailyReportAdapter owner, int position, ReportItem contact) {
		this.owner = owner;
		this.position = position;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// pendingCount holds the row of the last tapped like button; lastClickTime is static and
		// so shared by every adapter.
		if (owner.pendingCount == position) {
			// A second tap on the same row 500 ms later is dropped and also restarts the window,
			// so taps kept under a second apart never send.
			if ((System.currentTimeMillis() - DailyReportAdapter.lastClickTime) < 1000L) {
				DailyReportAdapter.lastClickTime = System.currentTimeMillis();
				return;
			} else {
				DailyReportAdapter.lastClickTime = System.currentTimeMillis();
			}

		} else {
			// A tap on a different row always goes through and becomes the tracked row.
			owner.pendingCount = position;
			DailyReportAdapter.lastClickTime = System.currentTimeMillis();
		}

		String likeStatus;
		// The status comes from local state; the map itself is not changed here.
		if (owner.likes.containsKey(contact.reportId)) {
			likeStatus = "0";
		} else {
			likeStatus = "1";
		}
		PraiseRequest request = new PraiseRequest(contact.reportId,
				contact.ownerId, likeStatus);
		new RequestThread(owner.handler, request).start();

	}
}
