/*
 * Loads the date of the tapped popup entry for the popup's user in the map activity, then closes
 * the popup.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightwork.tracker.model.DistanceItem;

class HistoryPopupItemClickListener implements AdapterView.OnItemClickListener {
    final TrackerHistoryPopup popup;

    HistoryPopupItemClickListener(TrackerHistoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
        // The popup list has no header offset, so the position indexes the model directly.
        DistanceItem item = this.popup.model.getItem(position);
        this.popup.activity.loadDate(item.dataDate, this.popup.uid);
        this.popup.popupWindow.dismiss();
    }
}
