/*
 * When its popup is dismissed, clears the activity's popupShown flag and resets the popup
 * indicator and state. The flag check makes a dismissal with no popup shown do nothing.
 */
package com.wellavan.lightwork.tracker;

import android.widget.PopupWindow;

class MapDismissListener implements PopupWindow.OnDismissListener {
    final TrackerMapActivity activity;

    MapDismissListener( TrackerMapActivity tacthis ) {
        activity = tacthis;
    }
    @Override
 	public void onDismiss() {
	if (activity.popupShown) {
	    activity.popupShown = false;
	    activity.updatePopupIndicator(false);
	    activity.updatePopupState(false);
	}
    }
}
