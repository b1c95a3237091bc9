/*
 * Answers the relation list's pull-to-refresh gesture by marking the refresh complete at once,
 * without reloading any data.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnRefreshListener;

class RelationListLoadMoreListener implements OnRefreshListener
{
    final RelationListActivity activity;
    
    RelationListLoadMoreListener(RelationListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh()
    {
        activity.listView.onRefreshComplete("");
    }
}
