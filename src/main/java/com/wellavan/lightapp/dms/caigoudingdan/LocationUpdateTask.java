/*
 * Runnable that writes a location fix into the order info of the activity behind the given
 * LocationHandler; a null location blanks both fields instead.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.compons.location.LocationInfo;

// 定位信息更新任务
class LocationUpdateTask implements Runnable {
    final DMSCGOrderInfoActivity.LocationHandler handler;
    final LocationInfo location;

    LocationUpdateTask(DMSCGOrderInfoActivity.LocationHandler handler, LocationInfo locationInfo) {
        this.handler = handler;
        this.location = locationInfo;
    }

    @Override
    public void run() {
        if (this.location != null) {
            // A new LocationInfo is built from the fix and kept as currentLocation. Coordinates
            // are written as latitude then longitude joined by a comma, so 31.2 and 121.5 become
            // "31.2,121.5".
            this.handler.activity.currentLocation = new LocationInfo(this.location);
            this.handler.activity.orderInfo.locationAddress =
                    this.handler.activity.currentLocation.getAddress();
            this.handler.activity.orderInfo.coordinates = String.format("%s,%s",
                    this.handler.activity.currentLocation.getLatitude(),
                    this.handler.activity.currentLocation.getLongitude());
        } else {
            this.handler.activity.orderInfo.locationAddress = "";
            this.handler.activity.orderInfo.coordinates = "";
        }
    }
}
