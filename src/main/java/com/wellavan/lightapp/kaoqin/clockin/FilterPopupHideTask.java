package com.wellavan.lightapp.kaoqin.clockin;

class FilterPopupHideTask implements Runnable {
    final FilterPopupWindow popup;

    FilterPopupHideTask(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // 8 is View.GONE. The root is hidden before the window closes, and showFilterPopup makes
        // it visible again on the next open.
        popup.fragment.filterRoot.setVisibility(8);
        popup.dismissDirect();
    }
}
