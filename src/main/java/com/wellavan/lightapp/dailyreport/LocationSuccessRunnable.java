/*
 * Applies a location fix to the daily report screen's location row. A non-null fix is stored in
 * the activity, and its address is shown in blue with the clear button. A fix with no address
 * starts a background reverse geocode, and its result is applied later on the UI thread only if
 * that same fix is still current. A null fix gets the same grey failed state that
 * LocationFailRunnable sets.
 */
package com.wellavan.lightapp.dailyreport;

import android.graphics.Color;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.view.CustomerToast;

/**更新页面上的地址文字，设置为蓝色可点击
 */
class LocationSuccessRunnable implements Runnable{
	
	LocationSuccessRunnable(NewDailyReportActivity.LocationCallback holder, LocationInfo location){
		this.holder = holder;
		this.location = location;
	}
	
	final NewDailyReportActivity.LocationCallback holder;
	final LocationInfo location;

	/**
	 * Shared by the immediate-address path and the geocode callback. It sets blue text
	 * (82,143,235), shows the success icon and shows the clear button.
	 */
	void showAddress(String locAddr) {
		holder.activity.locationText.setText(locAddr);
		holder.activity.locationClearButton.setVisibility(View.VISIBLE);
		holder.activity.locationText.setTextColor(Color.rgb(82, 143, 235));
		holder.activity.locationIcon.setImageResource(R.drawable.daily_position_suc);
		holder.activity.locationText.setEnabled(true);
	}

	@Override
	public void run() {
		if (null != location) {
			// Stores a new LocationInfo built from the fix. The geocode callback later compares
			// against this exact instance by identity.
			holder.activity.location = new LocationInfo(location);

			String locAddr = location.getAddress();

			if (locAddr == null || locAddr.length() <= 0) {
				holder.activity.locationText.setText(holder.activity.getString(R.string.locating_tips));

				// With no address, reverse geocoding is tried off the UI thread. An empty result
				// falls back to "latitude,longitude", e.g. "30.5,114.3".
				final LocationInfo fix = holder.activity.location;
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String found = MapUtils.reverseGeocode(fix.getLatitude(), fix.getLongitude());
						holder.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If another fix replaced or cleared activity.location while the
								// geocode was running, this result belongs to an old fix and is
								// dropped.
								if (holder.activity.location == fix) {
									fix.setAddress(found);
									showAddress(found.length() > 0 ? fix.getAddress()
											: String.format("%s,%s", fix.getLatitude(), fix.getLongitude()));
								}
							}
						});
					}
				}).start();
				return;
			}
			// An address that is already present is combined with the fix's province by
			// activity.formatAddress before it is shown.
			showAddress(holder.activity.formatAddress(location.province, locAddr));
		} else {
        	// This applies the same failed-state updates as LocationFailRunnable: a toast, the
        	// placeholder text, a null location, a hidden clear button, grey text and the fail
        	// icon.
        	CustomerToast.showToast(holder.activity, holder.activity.getString(R.string.locate_failer));
        	holder.activity.locationText.setText(holder.activity.getString(R.string.my_location));
        	holder.activity.location = null;
        	holder.activity.locationClearButton.setVisibility(View.GONE);
        	holder.activity.locationText.setTextColor(Color.rgb(128, 128, 128));           	
        	holder.activity.locationIcon.setImageResource(R.drawable.daily_position_fail);
        	holder.activity.locationText.setEnabled(true);
		}
	}
}
