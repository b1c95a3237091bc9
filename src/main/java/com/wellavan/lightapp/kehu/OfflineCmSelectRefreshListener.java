/*
 * Handles the load-more gesture of the offline customer selection list by moving to the next page
 * and requesting it.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnLoadMoreListener;

class OfflineCmSelectRefreshListener implements OnLoadMoreListener
{
    final OfflineCmSelectMultiModeActivity activity;
    
    OfflineCmSelectRefreshListener(OfflineCmSelectMultiModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore()
    {
        activity.currentPage++;
        // isRefresh must be false before loadPage so that OfflineCmSelectHandler appends the
        // results instead of replacing the list.
        activity.isRefresh = false;
        activity.loadPage(activity.currentPage);
    }
}
