/*
 * Opens the activity's filter popup under the tapped view, shifted down by half a dip.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class PopupAnchorClickListener implements View.OnClickListener {
    final BaseProductSelectActivityDMS activity;

    PopupAnchorClickListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The 0.5f dip offset is turned into whole pixels by dipToPxRounded for the current screen
        // density.
        this.activity.filterPopup.show(view, 0, CommonUtils.dipToPxRounded(this.activity.mContext, 0.5f));
    }
}
