package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class FilterPopupHideTask implements Runnable {
    final FilterPopupWindow popup;

    FilterPopupHideTask(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // The root is hidden before the window closes, and showFilterPopup makes
        // it visible again on the next open.
        popup.fragment.filterRoot.setVisibility(View.GONE);
        popup.dismissDirect();
    }
}
