/*
 * Reacts to the visit customer filter popup. Closing it turns the filter button back on. A query
 * change stores the new condition and reloads from page 1.
 */
package com.wellavan.lightapp.kehu;

import java.util.HashMap;

class VisitFilterChangeListener implements CustomerFilterPopup2.FilterSubmitListener {

    final CMCustomerForVisistMultiModeActivity activity;
    VisitFilterChangeListener(CMCustomerForVisistMultiModeActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onDismissed() {
        activity.filterButton.setEnabled(true);
    }

    @Override
    public void onQueryChanged(boolean needUpdate, HashMap<String, String> newCondition, int tabIndex) {
        activity.filterButton.setEnabled(true);
        activity.filterCondition = newCondition;
        // The page is reset to 1 so VisitListHandler replaces the list instead of appending to it.
        activity.pageIndex = 1;
        activity.loadCustomers();
    }
}
