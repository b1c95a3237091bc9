/*
 * Lets the nearby-map pager adapter read the activity's location on demand. The value is read at
 * each call, so it reflects whatever was stored last, such as by CMMapLocationUpdater.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyMapPagerAdapter;

class CMMapLocationProvider implements NearbyMapPagerAdapter.LocationProvider {
    final SeniorVisitCMMapActivity activity;
    
    CMMapLocationProvider(SeniorVisitCMMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public LocationInfo getLocation() {
        return activity.currentLocation;
    }
}
