/*
 * Posted to the UI thread when locating fails. It blanks the owning activity's address and
 * coordinates, so a later order carries empty location fields.
 */
package com.wellavan.lightapp.dms.jianyidingdan;

class ClearLocationRunnable implements Runnable {
    final JianYiDingDanFenXiaoActivity.LocationListener callback;

    ClearLocationRunnable(JianYiDingDanFenXiaoActivity.LocationListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    	callback.activity.address = "";
    	callback.activity.coordinates = "";
    }
}
