/*
 * Runnable that blanks the order's location address and coordinates, reaching the activity through
 * the LocationHandler it was built with.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

// 定位信息清空任务
class LocationClearTask implements Runnable {
    final DMSCGOrderInfoActivity.LocationHandler handler;

    LocationClearTask(DMSCGOrderInfoActivity.LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.orderInfo.locationAddress = "";
        this.handler.activity.orderInfo.coordinates = "";
    }
}
