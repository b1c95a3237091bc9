/*
 * Receives the customer filter popup's callbacks. Dismissing the popup is ignored, while a filter
 * change resets the customer list and reloads the data.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import java.util.HashMap;

class OfflineCmSelectFilterListener
    implements CustomerFilterPopup.FilterCallback
{
    final OfflineCmSelectMultiModeActivity activity;
    
    OfflineCmSelectFilterListener(OfflineCmSelectMultiModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPopupDismissed()
    {
    }
    
    @Override
    public void onFilterChanged(boolean openSearch, HashMap<String, String> targetMap, int totalNum)
    {
        // totalNum is stored as currentPage exactly as passed, with no adjustment here.
        activity.isSearching = openSearch;
        
        activity.currentPage = totalNum;
        
        // The list is emptied in place, so the adapter also sees it empty if it holds the same
        // list object.
        if (activity.customerList != null) {
            activity.customerList.clear();
        }
        // With search on, the new filter map is kept. With search off, the map is dropped and the
        // result banner is hidden, so reloadData runs without filters.
        if (openSearch) {
            activity.filterMap = targetMap;
        } else {
            activity.filterMap = null;
            activity.searchResultLayout.setVisibility(View.GONE);
        }
        activity.reloadData();
    }
}
