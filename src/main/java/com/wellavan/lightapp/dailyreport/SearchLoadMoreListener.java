/*
 * Forwards the search result list's load-more request straight to the activity's loadMore, with no
 * checks of its own.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SearchLoadMoreListener implements CustomListview.OnLoadMoreListener
{
    final SearchDailyReportActivity activity;
        
    SearchLoadMoreListener(SearchDailyReportActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore()
    {
        activity.loadMore();
    }
}
