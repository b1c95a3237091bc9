/*
 * Stores a location fix on the order-info activity. With a fix, it keeps it as the current
 * location and writes its address and "x,y" coordinates into the order data. Without a fix, it
 * blanks both fields.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.compons.location.CellInfo;
import com.wellavan.compons.location.CellLocator;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class DMSOrderInfoLocationRunnable implements Runnable{

    final DMSOrderInfoActivity.LocationCallback owner;
    final LocationInfo location;

    DMSOrderInfoLocationRunnable( DMSOrderInfoActivity.LocationCallback owner,
                                  LocationInfo location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            MapUtils.convertCoord(location.getX(),
                    location.getY(),
                    location.getCoordType());
            owner.activity.currentLocation = new LocationInfo(
                    location);
            owner.activity.orderData.locationAddress = owner.activity.currentLocation
                    .getAddress();
            // Coordinates are joined by a comma with no space; for example, x 120.5 and y 30.25
            // become "120.5,30.25".
            owner.activity.orderData.locationXY = String.format(
                    "%s,%s",
                    owner.activity.currentLocation.getX(),
                    owner.activity.currentLocation.getY());
            CellInfo cellInfo = CellLocator
                    .getInstance()
                    .getCellInfo(owner.activity.mContext);
            if (cellInfo != null && cellInfo.cellId >= 0) {
            }
        } else {
            // A null fix leaves the order data exactly as the clear-location runnable does.
            owner.activity.orderData.locationAddress = "";
            owner.activity.orderData.locationXY = "";
        }
    }
}
