/*
 * Handles the pull-to-refresh gesture of the offline customer selection list. Unless isLocalQuery
 * is set, it asks DataLoader to load through the activity's loadHandler; otherwise it calls
 * reloadData.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnRefreshListener;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class OfflineCmSelectLoadMoreListener implements OnRefreshListener
{
    final OfflineCmSelectMultiModeActivity activity;
    
    OfflineCmSelectLoadMoreListener(OfflineCmSelectMultiModeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(){	
        if(!activity.isLocalQuery)
        	DataLoader.load(activity, false, true, activity.loadHandler);
        else
        	activity.reloadData();
    }
}
