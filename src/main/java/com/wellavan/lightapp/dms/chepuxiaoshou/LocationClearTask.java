/*
 * Clears the cart screen's address and coordinates by setting both to empty strings.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

/**
 * 清空地址信息任务
 */
class LocationClearTask implements Runnable {

    final DMSCPCartActivity.LocationCallback owner;

    LocationClearTask(DMSCPCartActivity.LocationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cartActivity.locationView.address = "";
        owner.cartActivity.locationView.coordinates = "";
    }
}
