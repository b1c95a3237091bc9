/*
 * Switches the business-trip map screen to its retry state, reaching the activity through the
 * holder: the location text shows the retry_get_location string and the retry view becomes
 * visible.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;

class LocationRetryRunnable implements Runnable {

	final NewKaoQinBusinesstripMapActy.LocationRetryHolder holder;
	
	LocationRetryRunnable(NewKaoQinBusinesstripMapActy.LocationRetryHolder retryholder) {
        super();
        holder = retryholder;
    }

    @Override
    public void run() {
         holder.activity.locationText.setText(
                holder.activity.getString(R.string.retry_get_location));
         holder.activity.retryView.setVisibility(View.VISIBLE);
    }
}
