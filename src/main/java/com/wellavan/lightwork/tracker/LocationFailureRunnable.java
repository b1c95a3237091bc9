/*
 * Closes the progress dialog on the held map activity and clears its loading flag so another
 * lookup can begin. It then opens the AlertDialog activity with a tip title and a retry-location
 * message, passed as the "title" and "msg" extras.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.AlertDialog;

class LocationFailureRunnable implements Runnable {
	final TrackerMapActivity.MapActivityHolder mapHolder;

	LocationFailureRunnable(TrackerMapActivity.MapActivityHolder mapHolder) {
		this.mapHolder = mapHolder;
	}

	public void run() {
		mapHolder.mapActivity.dismissProgressDialog();
		mapHolder.mapActivity.loading = false;
		Intent intent = new Intent(mapHolder.mapActivity, AlertDialog.class);
		intent.putExtra("title", mapHolder.mapActivity.getString(R.string.res_msg_tip));
		intent.putExtra("msg", mapHolder.mapActivity.getString(R.string.retry_contact_location_self));
		mapHolder.mapActivity.startActivity(intent);
	}
}
