/*
 * Shows the locating-failed text on the map activity's location view and clears the activity's
 * locating flag.
 */
package com.wellavan.lightapp.kaoqin;

import com.welmerex.shennongke.client.R;

class LocationFailTask implements Runnable {
	final KaoQinMapActivity.MapActivityCallback mapState;

	LocationFailTask(KaoQinMapActivity.MapActivityCallback mapActivityCallback) {
		this.mapState = mapActivityCallback;
	}

	@Override
	public void run() {
		mapState.activity.locationView.setText(mapState.activity.getString(R.string.kaoqin_locating_fail_refresh));
		// Clearing the flag marks that no locate is in progress any more.
		this.mapState.activity.locating = false;
	}
}
