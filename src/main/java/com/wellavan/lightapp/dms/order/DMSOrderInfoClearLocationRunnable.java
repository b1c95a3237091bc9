/*
 * Clears the order's location address and coordinates on the activity reached through the location
 * callback that owns this runnable.
 */
package com.wellavan.lightapp.dms.order;

class DMSOrderInfoClearLocationRunnable implements Runnable{
    final DMSOrderInfoActivity.LocationCallback owner;

    DMSOrderInfoClearLocationRunnable(DMSOrderInfoActivity.LocationCallback activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.activity.orderData.locationAddress = "";
        owner.activity.orderData.locationXY = "";
    }
}
