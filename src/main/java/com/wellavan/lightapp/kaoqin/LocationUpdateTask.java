/*
 * Applies one location result to the daka activity and is meant to run as a Runnable. When a
 * location is given, it stores it as currentLocation, converts the coordinates for the map, sets
 * the my-location overlay, and pans the map there. It then enables the daka button and passes the
 * stored location to onLocationReceived. A null location is handed to the callback's
 * onLocationEmpty instead, and the map and button are left as they are.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationUpdateTask implements Runnable {
    final NewScheduleDakaActy.DakaCallback daka;
    final LocationInfo location;
    
    LocationUpdateTask(NewScheduleDakaActy.DakaCallback callback, LocationInfo location) {
        this.daka = callback;
        this.location = location;
    }
    
    @Override
    public void run() {
        if (location != null) {
            daka.activity.currentLocation = new LocationInfo(location);

            LogWriter.logError("获取到位置：" + location.toString() + ";回调处理开始!");
            double lat = location.getLatitude();
            double lng = location.getLongitude();

            // convertCoord takes the location type and returns the converted pair, read below as
            // index 0 latitude and index 1 longitude.
            double[] coords = MapUtils.convertCoord(lat, lng, location.getLocType());
            MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius() <= 0 ? 500 : (float) location.getRadius())
                            .latitude(coords[0]).longitude(coords[1])
                            .build();
            daka.activity.baiduMap.setMyLocationData(locData);

            // Pans to the converted coordinates, so the map centre matches the overlay rather than
            // the raw latitude and longitude.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(locData.latitude,locData.longitude));
            daka.activity.baiduMap.animateMapStatus(u);

            daka.activity.dakaButton.setEnabled(true);

            // Runs last, after the map and button are updated, so the activity sees them already
            // in their new state.
            daka.activity.onLocationReceived(daka.activity.currentLocation);
        } else {
            daka.onLocationEmpty();
        }
    }
}
