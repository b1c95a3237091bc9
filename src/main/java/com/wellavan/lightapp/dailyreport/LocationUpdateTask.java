/*
 * Applies a location result to the daily templet screen's location row. A null result gives the
 * same failed state as LocateFailureTask. A result with an address is stored on the activity and
 * shown at once. A result without an address shows a locating tip while a background thread
 * reverse-geocodes the coordinates and posts the outcome back to the UI thread.
 */
package com.wellavan.lightapp.dailyreport;

import android.graphics.Color;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.view.CustomerToast;

class LocationUpdateTask implements Runnable {
	final NewDailyTempletActivity.LocationCallback holder;
	final LocationInfo location;

	LocationUpdateTask(NewDailyTempletActivity.LocationCallback holder, LocationInfo location) {
		this.holder = holder;
		this.location = location;
	}

	public void run() {
		if (location != null) {
			// The new LocationInfo object stored here is the one whose identity the geocoding
			// callback later compares against.
			holder.activity.location = new LocationInfo(location);
			String address = location.getAddress();
			if (address != null && address.length() > 0) {
				holder.activity.locationText.setText(holder.activity.getshowAddr(
						holder.activity, location.province,
						address));
				holder.activity.locationClearView.setVisibility(View.VISIBLE);

				holder.activity.locationText.setTextColor(Color.rgb(82, 143, 235));// #528feb
				holder.activity.locationIcon
						.setImageResource(R.drawable.daily_position_suc);
				holder.activity.locationText.setEnabled(true);
			} else {
				holder.activity.locationText
						.setText(holder.activity
								.getString(R.string.locating_tips));
				// Captures the exact object just stored, for the identity check after geocoding.
				final LocationInfo fix = holder.activity.location;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The lookup runs on the new thread; only its result is handed to the UI
						// thread.
						final String found = MapUtils.reverseGeocode(fix.getLatitude(), fix.getLongitude());
						holder.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If the activity's location was cleared or replaced while
								// geocoding ran, the late result is dropped instead of overwriting
								// the newer state.
								if (holder.activity.location != fix) {
									return;
								}
								fix.setAddress(found);
								// An empty result falls back to the raw coordinates: a latitude of
								// 31.2 and a longitude of 121.4 display as "31.2,121.4".
								if (found.length() > 0) {
									holder.activity.locationText.setText(fix.getAddress());
								} else {
									holder.activity.locationText.setText(String.format("%s,%s",
											fix.getLatitude(), fix.getLongitude()));
								}
								holder.activity.locationClearView.setVisibility(View.VISIBLE);
								holder.activity.locationText.setTextColor(Color.rgb(82, 143, 235));// #528feb
								holder.activity.locationIcon
										.setImageResource(R.drawable.daily_position_suc);
								holder.activity.locationText.setEnabled(true);
							}
						});
					}
				}).start();
			}
		} else {
			CustomerToast.showToast(holder.activity, holder.activity.getString(R.string.locate_failer));
			holder.activity.locationText.setText(holder.activity.getString(R.string.my_location));
			holder.activity.location = null;
			holder.activity.locationClearView.setVisibility(View.GONE);

			holder.activity.locationText.setTextColor(Color.rgb(128, 128, 128));// #808080
			holder.activity.locationIcon.setImageResource(R.drawable.daily_position_fail);
			holder.activity.locationText.setEnabled(true);
		}
	}

}
