/*
 * Opens the profile screen of the author of the report at a fixed row, passing the user id, name
 * and small picture path.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;

class OpenPersonDetailListener implements View.OnClickListener {
	final int position;
	final DailyReportAdapter3 owner;

	OpenPersonDetailListener(DailyReportAdapter3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Skipped when the current screen already is that profile screen, so a tap inside it does
		// not stack another copy.
		if (!(owner.context instanceof NewPersonInfoActivity)) {
			Intent i = new Intent(owner.context, NewPersonInfoActivity.class);
			i.putExtra("useid", owner.reports.get(position).userId);
			i.putExtra("name", owner.reports.get(position).userName);
			i.putExtra("smallpath", owner.reports.get(position).smallPath);
			((Activity) owner.context).startActivityForResult(i, 4114);
			((Activity) owner.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
}
