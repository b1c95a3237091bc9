/*
 * Receives the place picked in the vertical location view and passes it to the remarks activity.
 * It hides the locating indicator and stores the location, then asks the activity to react.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.view.LocationView_Vertical;

/**
 * 地点选择
 */
class LocationSelectCallback
        implements
        LocationView_Vertical.LocationListener {

    final NewRemarksActivity activity;

    LocationSelectCallback(NewRemarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(LocationInfo location) {
        activity.locatingView.setVisibility(View.GONE);
        activity.location = location;
        // Runs after the field is assigned, so the activity sees the new location.
        activity.onLocationChanged();

    }
}
