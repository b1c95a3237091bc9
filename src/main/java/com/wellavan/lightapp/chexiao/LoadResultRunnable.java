/*
 * Applies a location result to the submit activity when run.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.compons.location.LocationInfo;

class LoadResultRunnable implements Runnable {
    final CXXSSubmitActivity.LocateListener callback;
    final LocationInfo result;

    LoadResultRunnable(CXXSSubmitActivity.LocateListener callback, LocationInfo result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result leaves the stored location and the submit info unchanged.
        if (this.result != null) {
            // The result is copied into a new LocationInfo, whose formatted text and type then
            // fill the submit info.
            this.callback.activity.location = new LocationInfo(this.result);
            this.callback.activity.submitInfo.locationDesc = this.callback.activity.location.toFormattedString();
            // Concatenating with "" stores the type as a string.
            this.callback.activity.submitInfo.locationType = "" + this.callback.activity.location.locType;
        }
    }
}
