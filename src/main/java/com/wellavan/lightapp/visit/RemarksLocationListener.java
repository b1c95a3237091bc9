/*
 * Takes the location picked in the remarks page's location view, stores it as the current
 * location, then calls updateLocation, which runs only after the field is set.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.view.LocationView_Vertical;

class RemarksLocationListener implements LocationView_Vertical.LocationListener {
    final SeniorVisitRemarksActivity activity;

    RemarksLocationListener(SeniorVisitRemarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(LocationInfo info) {
        activity.currentLocation = info;
        activity.updateLocation();

    }
}
