/*
 * Handles the map's location button: re-centres on the known location, or requests a new one while
 * none is held.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class MapButtonClickListener implements View.OnClickListener {

	final KaoQinMapActivity activity;
	
	MapButtonClickListener(KaoQinMapActivity kaoqinmapactivity)
	{
		activity = kaoqinmapactivity;
	}
    @Override
    public void onClick(View v) {
        if (activity.myLocation != null)
            activity.moveToMyLocation();
        else
            activity.requestLocation(null);
    }

}
