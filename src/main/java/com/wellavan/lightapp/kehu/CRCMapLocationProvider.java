/*
 * Gives the pager adapter the map activity's currentLocation, read at each call so the adapter
 * sees the latest value assigned.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyMapPagerAdapter;

class CRCMapLocationProvider implements NearbyMapPagerAdapter.LocationProvider {
  final CRCMapActivity activity;
  
  CRCMapLocationProvider(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public LocationInfo getLocation() {
    return activity.currentLocation;
  }
  
}
