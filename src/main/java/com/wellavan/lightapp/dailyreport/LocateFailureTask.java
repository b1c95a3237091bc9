/*
 * Resets the location row to its failed state: it shows a failure toast, restores the default
 * label, clears the stored location, hides the clear control, greys the text, sets the failure
 * icon and enables the label again.
 */
package com.wellavan.lightapp.dailyreport;

import android.graphics.Color;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

class LocateFailureTask implements Runnable {
	final NewDailyTempletActivity.LocationCallback holder;

	LocateFailureTask(NewDailyTempletActivity.LocationCallback holder) {
		this.holder = holder;
	}

	public void run() {
		CustomerToast.showToast(holder.activity, holder.activity.getString(R.string.locate_failer));
		holder.activity.locationText.setText(holder.activity.getString(R.string.my_location));
		// With the location cleared, later code on the activity sees no fix.
		holder.activity.location = null;
		holder.activity.locationClearView.setVisibility(View.GONE);

		holder.activity.locationText.setTextColor(Color.rgb(128, 128, 128));// #808080
		holder.activity.locationIcon.setImageResource(R.drawable.daily_position_fail);
		holder.activity.locationText.setEnabled(true);
	}

}
