/*
 * Applies a filter submitted from CustomerFilterPopup2: a new query stores its params, otherwise
 * queryParams is set to null. In both cases loading starts again from page 1.
 */
package com.wellavan.lightapp.kehu;

import java.util.HashMap;

class SmartSortFilterListener implements CustomerFilterPopup2.FilterSubmitListener {
    final CMCustomerSmartSortActy activity;

    SmartSortFilterListener(CMCustomerSmartSortActy acty) {
        activity = acty;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onQueryChanged(boolean newQuery, HashMap<String, String> params,
                               int queryType) {
        if (newQuery) {
            activity.queryParams = params;
        } else {
            activity.queryParams = null;
        }

        activity.pageNo = 1;
        activity.loadData();
    }
}
