/*
 * Opens the person-info screen for the report's author, with the same extras, request code 4114
 * and transition as the card listener.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

class ContactInfoClickListener implements View.OnClickListener {
	final DailyReportAdapter owner;
	final ReportItem contact;

	ContactInfoClickListener(DailyReportAdapter owner, ReportItem contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {

		// Taps inside the person-info screen itself are ignored, so that screen is not stacked on
		// itself.
		if (owner.context instanceof NewPersonInfoActivity) {
			return;
		}
		// Both casts below require the adapter's context to be an Activity.
		Intent i2 = new Intent(owner.context, NewPersonInfoActivity.class);
		i2.putExtra("useid", contact.userId);
		i2.putExtra("name", contact.name);
		i2.putExtra("smallpath", contact.smallPath);
		((Activity) owner.context)
				.startActivityForResult(i2, 4114);
		((Activity) owner.context).overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_left_out);

	}
}
