/*
 * Lets NearbyMapPagerAdapter read the map screen's currentLocation on each call, so it sees
 * whatever MapLocateSuccessRunnable stored last.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyMapPagerAdapter;

class MapLocationSupplier implements NearbyMapPagerAdapter.LocationProvider {
    final CMCustomerNearByMapActivity activity;

    MapLocationSupplier(CMCustomerNearByMapActivity acty) {
        activity = acty;
    }

    @Override
    public LocationInfo getLocation() {
        return activity.currentLocation;
    }
}
