/*
 * Puts the location row of the daily report screen into its failed state. It shows a failure
 * toast, restores the placeholder text, clears the stored location, hides the clear button and
 * shows the fail icon.
 */
package com.wellavan.lightapp.dailyreport;

import android.graphics.Color;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

/**定位失败，更新页面上的文字为灰色
 */
class LocationFailRunnable implements Runnable{
	
	LocationFailRunnable(NewDailyReportActivity.LocationCallback holder){
		this.holder = holder;
	}
	
	final NewDailyReportActivity.LocationCallback holder;

	@Override
	public void run() {
		CustomerToast.showToast(holder.activity, holder.activity.getString(R.string.locate_failer));
		holder.activity.locationText.setText(holder.activity.getString(R.string.my_location));
		holder.activity.location = null;
		holder.activity.locationClearButton.setVisibility(View.GONE);
		// Grey text (128,128,128) marks the failed state, while LocationSuccessRunnable uses blue
		// for a found address.
		holder.activity.locationText.setTextColor(Color.rgb(128, 128, 128));           	
		holder.activity.locationIcon.setImageResource(R.drawable.daily_position_fail);
		// The text view is left enabled after a failure, as it is after a success.
		holder.activity.locationText.setEnabled(true);
	}
}
