/*
 * Runs when a date is picked in the list's date view. It copies the display text into the top bar,
 * stores the chosen value in dateValue and reloads the list. The values map passed in is not read;
 * both strings are fetched from the date view by key.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.view.BaseDateView;

import java.util.HashMap;

class ListDateChangeCallback implements BaseDateView.DateSelectListener {
    final CXPeiSongListActivity activity;

    ListDateChangeCallback(CXPeiSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> values) {
        activity.topView.dateText.setText(activity.dateView.getValue(activity.dateTextKey));
        activity.dateValue = activity.dateView.getValue(activity.dateValueKey);
        activity.loadData();
    }
}
