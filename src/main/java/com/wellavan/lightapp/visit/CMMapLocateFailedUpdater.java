/*
 * Runnable that replaces the location text on the customer map screen with the locate-failed
 * message; it reaches the activity through the location listener.
 */
package com.wellavan.lightapp.visit;

import com.welmerex.shennongke.client.R;

class CMMapLocateFailedUpdater implements Runnable {
    final SeniorVisitCMMapActivity.MyLocationListener outerHolder;
    
    CMMapLocateFailedUpdater(SeniorVisitCMMapActivity.MyLocationListener listener) {
        super();
        outerHolder = listener;
    }
    
    public void run() {
        outerHolder.activity.locationText.setText(outerHolder.activity.getString(R.string.locate_failer));
    }
}
