/*
 * Opens the person-info screen for a comment's author, with the same extras and request code 4114
 * as the report contact listeners. It launches whichever activity hosts the adapter.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;

class PersonInfoClickListener implements View.OnClickListener {
	final DailyReportAdapter owner;
	final CommentInfo item;

	PersonInfoClickListener(DailyReportAdapter owner, CommentInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an Activity for the casts below.
		Intent i2 = new Intent(owner.context, NewPersonInfoActivity.class);
		i2.putExtra("useid", item.userId);
		i2.putExtra("name", item.name);
		i2.putExtra("smallpath", item.smallPath);
		((Activity) owner.context)
				.startActivityForResult(i2, 4114);
		((Activity) owner.context).overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
