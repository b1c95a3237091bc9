/*
 * Keeps one highlighted marker on the map in step with the customer shown in the pager.
 */
package com.wellavan.lightapp.kehu;

import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class CRCMapPageChangeListener implements ViewPager.OnPageChangeListener {
  final CRCMapActivity activity;
  
  CRCMapPageChangeListener(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
  
  @Override
  public void onPageSelected(int position) {
    // The previous marker is removed first, so a customer without a usable location leaves no
    // marker at all.
    if (activity.selectedMarker != null) {
      activity.selectedMarker.remove();
      activity.selectedMarker = null;
    }
    // The location must be a "lat,lng" string with at least two parts, and extra parts are
    // ignored. For "31.2,121.5" the marker goes at latitude 31.2, longitude 121.5 after
    // conversion.
    if (activity.customerList.get(position).location != null
        && activity.customerList.get(position).location.length() > 0
        && activity.customerList.get(position).location.split(",").length > 1) {
      Double markerLat = Double.parseDouble(activity.customerList
          .get(position).location.split(",")[0]);
      Double markerLng = Double.parseDouble(activity.customerList
          .get(position).location.split(",")[1]);
      LatLng latLng = null;
      // Stored coordinates are converted with TYPE_D before plotting, as in CRCMapHandler's
      // message 44.
      double[] currentCurrnt = MapUtils.convertCoord(markerLat,
          markerLng, LocationInfo.TYPE_D);
      latLng = new LatLng(currentCurrnt[0], currentCurrnt[1]);
      MarkerOptions options = new MarkerOptions().position(latLng)
          .icon(activity.markerIcon);
      activity.selectedMarker = (Marker) activity.baiduMap.addOverlay(options);
    }
  }
  
}
