/*
 * Restyles the multi-select screen's confirm button each time the select adapter reports a new
 * checked count.
 */
package com.wellavan.lightwork.directory;

import android.graphics.Color;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightwork.directory.adapter.SelectAdapter;

class DirectoryCheckedCountListener implements SelectAdapter.OnCountChangedListener {

	final DirectoryDepartmentSelectHandler handler;
	DirectoryCheckedCountListener(DirectoryDepartmentSelectHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCountChanged(int count) {
		// With nothing checked the button shows the bare ok string in grey on the no-data
		// background; otherwise the count is appended, e.g. 3 gives the ok string followed by
		// "(3)", in white on the ok background.
		if (count == 0) {
			handler.activity.confirmButton.setText(handler.activity.getString(R.string.ok));
			handler.activity.confirmButton
					.setTextColor(Color.parseColor("#999999"));
			handler.activity.confirmButton.setBackgroundResource(R.drawable.daily_btn_no_data);
		} else {
			handler.activity.confirmButton.setText(handler.activity.getString(R.string.ok)
					+ "(" + count + ")");
			handler.activity.confirmButton.setTextColor(Color.WHITE);
			handler.activity.confirmButton.setBackgroundResource(R.drawable.daily_btn_ok);
		}
	}
}
