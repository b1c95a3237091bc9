/*
 * Centres the map screen on a successful locate. It stores the location as currentLocation, which
 * MapLocationSupplier hands out, and converts the coordinates with MapUtils. It then adds the
 * point to the bounds before updateMapView, sets the my-location marker, animates the Baidu map to
 * the point and shows the address. A null location changes nothing.
 */
package com.wellavan.lightapp.kehu;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class MapLocateSuccessRunnable implements Runnable {
    final CMCustomerNearByMapActivity.LocateCallback holder;
    final LocationInfo location;

    MapLocateSuccessRunnable(CMCustomerNearByMapActivity.LocateCallback holder, LocationInfo location) {
        this.holder = holder;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            holder.outer.currentLocation = location;
            // pos[0] is used as the latitude and pos[1] as the longitude everywhere below.
            double pos[] = MapUtils.convertCoord(location.getLatitude(), location.getLongitude(), LocationInfo.TYPE_D);

            holder.outer.boundsBuilder.include(new LatLng(pos[0], pos[1]));
            holder.outer.updateMapView();
            // The location's radius becomes the marker's accuracy.
            MyLocationData data = new MyLocationData.Builder().accuracy(
                    (float) location.getRadius()).direction(100).latitude(pos[0])
                    .longitude(pos[1]).build();
            holder.outer.baiduMap.setMyLocationData(data);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(pos[0], pos[1]));
            holder.outer.baiduMap.animateMapStatus(status);

            holder.outer.addressText.setText(holder.outer.getString(R.string.current_location_2) + location.getAddress());
        }
    }
}
