/*
 * Restarts positioning on the attendance map when clicked: clears the last fix, starts locating
 * and shows a locating hint in the address text.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 定位点击
 */
class MapLocatingClickListener implements
        android.view.View.OnClickListener {

    final KaoQinMapActivity activity;

    MapLocatingClickListener(KaoQinMapActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Cleared before the new locate request starts.
        activity.lastLocation = null;
        activity.startLocate();
        activity.addressText.setText(activity.getString(
                R.string.locating_tips));

    }
}
