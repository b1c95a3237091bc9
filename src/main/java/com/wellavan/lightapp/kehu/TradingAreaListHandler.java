/*
 * Shows trading-area results on the list screen, handling message 46 (a list response) and message
 * 47 (a search response) the same way. The progress dialog is closed first. On code "1", the areas
 * replace areaList's contents and either the list or a no-data view is shown; any other code shows
 * the response's errorMsg in the empty view. Both paths then end the list's refresh and load-more
 * states.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.kehu.api.TradingAreaListResponse;
import com.wellavan.lightapp.kehu.api.TradingAreaSearchResponse;

import java.util.ArrayList;

class TradingAreaListHandler extends Handler
{
    final TradingAreaListActivity activity;
    
    TradingAreaListHandler(TradingAreaListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 46:
            // The dialog is closed before the response is read, whatever the outcome.
            activity.dismissProgressDialog();
            TradingAreaListResponse response = (TradingAreaListResponse) msg.obj;
            
            if ("1".equals(response.code)) {
                ArrayList<KeyValueItem> arrayList = response.areas;
                
                // The same areaList instance is cleared and refilled rather than replaced, so any
                // holder of that list sees the new contents.
                activity.areaList.clear();
                activity.areaList.addAll(arrayList);
                if (activity.areaList.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // The adapter receives data only when areas exist; an empty result hides the
                    // list and shows the no-data view instead.
                    activity.adapter.setData(activity.areaList);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.showNoData();
                }
                
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.showError(response.errorMsg);
            }
            
            // Both completion calls run so that whichever gesture started this load is ended.
            activity.listView.onRefreshComplete("");
            activity.listView.onLoadMoreComplete();
            break;
        // Search results go into the same areaList, so a search replaces whatever list result was
        // shown before.
        case 47:
            activity.dismissProgressDialog();
            TradingAreaSearchResponse response2 = (TradingAreaSearchResponse) msg.obj;
            if ("1".equals(response2.code)) {
                ArrayList<KeyValueItem> arrayList = response2.areas;
                
                activity.areaList.clear();
                activity.areaList.addAll(arrayList);
                if (activity.areaList.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.adapter.setData(activity.areaList);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.showNoData();
                }
                
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.showError(response2.errorMsg);
            }
            
            activity.listView.onRefreshComplete("");
            activity.listView.onLoadMoreComplete();
            
            break;
        
        default:
            break;
        }
    }
}
