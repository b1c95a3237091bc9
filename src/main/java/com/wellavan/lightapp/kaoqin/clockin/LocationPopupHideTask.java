package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class LocationPopupHideTask implements Runnable {
    final LocationPopupWindow popup;

    LocationPopupHideTask(LocationPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // The root is hidden first, then the window closes without replaying the
        // animation.
        popup.host.rootLayout.setVisibility(View.GONE);
        popup.dismissDirect();
    }
}
