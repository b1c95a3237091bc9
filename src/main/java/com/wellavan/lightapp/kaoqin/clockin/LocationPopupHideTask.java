package com.wellavan.lightapp.kaoqin.clockin;

class LocationPopupHideTask implements Runnable {
    final LocationPopupWindow popup;

    LocationPopupHideTask(LocationPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // 8 is View.GONE. The root is hidden first, then the window closes without replaying the
        // animation.
        popup.host.rootLayout.setVisibility(8);
        popup.dismissDirect();
    }
}
