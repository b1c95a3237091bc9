/*
 * Opens a person-info screen for the commenter of one list row when that row's avatar is tapped.
 * It reads the user id, name and small avatar path from the adapter's comments at the stored
 * position, then starts the activity for a result with a slide transition.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.NewPersonInfoActivity;

class AvatarClickListener implements View.OnClickListener {

	final DailyReportAdapter2 adapter;
	final int position;

	AvatarClickListener(DailyReportAdapter2 aDailyReportAdapter2, int pos) {
		adapter = aDailyReportAdapter2;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, NewPersonInfoActivity.class);
		// The position is fixed when the listener is built, so each row bind creates a new
		// listener. The adapter's context must be an Activity, or the casts below throw.
		intent.putExtra("useid", adapter.comments.get(position).userId);
		intent.putExtra("name", adapter.comments.get(position).userName);
		intent.putExtra("smallpath", adapter.comments.get(position).smallPath);
		
		((Activity) adapter.context).startActivityForResult(intent, 0x1012);
		((Activity) adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
