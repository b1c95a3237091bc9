/*
 * Restarts the followed-reports list from page 1. The list is cleared before loading because the
 * response handler appends each page to it rather than replacing it.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class MyAttentionRefreshListener implements CustomListview.OnRefreshListener
{
    final MyAttentionListActivity activity;
        
    MyAttentionRefreshListener(MyAttentionListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh()
    {
        activity.page = 1;
        activity.attentionList.clear();
        
        activity.loadData();
    }
}
