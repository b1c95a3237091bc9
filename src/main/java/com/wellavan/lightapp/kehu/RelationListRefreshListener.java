/*
 * Handles the relation list's load-more gesture. It advances currentPage, clears isRefresh so that
 * RelationListHandler appends the results, and asks the activity to load that page.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnLoadMoreListener;

class RelationListRefreshListener implements OnLoadMoreListener
{
    final RelationListActivity activity;
    
    RelationListRefreshListener(RelationListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore()
    {
        activity.currentPage++;
        
        activity.isRefresh = false;
        activity.loadPage(activity.currentPage);
    }
}
