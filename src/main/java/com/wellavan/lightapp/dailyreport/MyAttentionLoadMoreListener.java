/*
 * Requests the next page of followed reports when the list asks for more, but only while the
 * activity has not set its reachedEnd flag.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class MyAttentionLoadMoreListener implements CustomListview.OnLoadMoreListener
{
    final MyAttentionListActivity activity;
        
    MyAttentionLoadMoreListener(MyAttentionListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore()
    {
        if (!activity.reachedEnd)
        {
            activity.loadData();
        }
    }
}
