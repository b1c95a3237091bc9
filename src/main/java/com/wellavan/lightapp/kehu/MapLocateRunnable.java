/*
 * Places a location fix on the customer map sketch: it converts the coordinates with MapUtils,
 * widens the activity's bounds to include the point, sets the Baidu map's my-location data, and
 * animates the map to that point. A null location does nothing.
 */
package com.wellavan.lightapp.kehu;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class MapLocateRunnable implements Runnable {
	final CustomerMapSketchActivity.MapSketchController owner;
   final LocationInfo location;

   MapLocateRunnable(CustomerMapSketchActivity.MapSketchController owner, LocationInfo location) {
      this.owner = owner;
      this.location = location;
   }

   @Override
   public void run() {
      if (location != null) {
         // The bounds, the location marker and the camera target all use this converted pair,
         // index 0 as latitude and index 1 as longitude; the raw values are not used after this.
         double[] outDoubles = MapUtils.convertCoord(location.getLatitude(), location.getLongitude(),
                 LocationInfo.TYPE_D);
         // 添加初始化地图定位的点
         this.owner.activity.boundsBuilder.include(new LatLng(outDoubles[0], outDoubles[1]));
         this.owner.activity.updateMapBounds();

         // 构造定位数据
         MyLocationData locData = new MyLocationData.Builder()
                 // 此处设置开发者获取到的方向信息，顺时针0-360
                 .accuracy((float) location.getRadius()).direction(100)
                 .latitude(outDoubles[0])
                 .longitude(outDoubles[1]).build();
         // 设置定位数据
         owner.activity.baiduMap.setMyLocationData(locData);
         // 地图跳转到定位点
         MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(new LatLng(
                 outDoubles[0], outDoubles[1]));
         owner.activity.baiduMap.animateMapStatus(mapStatus);
      }
   }
}
