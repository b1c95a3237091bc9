/*
 * Copies a located position into the cart screen: it stores a copy of the location, its address
 * and "latitude,longitude" coordinates. A null location blanks address and coordinates instead.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import com.wellavan.compons.location.CellInfo;
import com.wellavan.compons.location.CellLocator;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

/**
 * 更新地址信息任务
 */
class LocationUpdateTask implements Runnable {
    /**
     * Gives access to the cart activity whose location fields are written.
     */
    final DMSCPCartActivity.LocationCallback owner;
    /**
     * The position to apply; null means no location is available.
     */
    final LocationInfo location;

    LocationUpdateTask(DMSCPCartActivity.LocationCallback owner,
                       LocationInfo location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            MapUtils.convertCoord(location.getLatitude(),
                    location.getLongitude(), location.getLocType());
            // The activity gets a new LocationInfo built from this one, and the view fields are
            // read from that stored copy.
            owner.cartActivity.locationInfo = new LocationInfo(location);
            owner.cartActivity.locationView.address = owner.cartActivity.locationInfo.getAddress();
            // Writes latitude then longitude with a comma between: latitude 30.5 and longitude
            // 114.3 give "30.5,114.3".
            owner.cartActivity.locationView.coordinates = String.format("%s,%s", owner.cartActivity.locationInfo.getLatitude(), owner.cartActivity.locationInfo.getLongitude());

            CellInfo cell = CellLocator.getInstance().getCellInfo(
                    owner.cartActivity.mContext);
            if (cell != null && cell.cellId >= 0) {
            }
        } else {
            // Without a location, address and coordinates are set to empty strings, the same as
            // LocationClearTask.
            owner.cartActivity.locationView.address = "";
            owner.cartActivity.locationView.coordinates = "";
        }
    }
}
