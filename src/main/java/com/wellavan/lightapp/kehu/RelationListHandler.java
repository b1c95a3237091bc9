/*
 * Fills the relation list screen from two message types. Message 9 carries a
 * CustomerSearchResponse whose customers are appended to relationList, with load-more enabled
 * while currentPage is below totalPage. Message 1020 carries an ArrayList of CustomerInfo that
 * replaces the list on refresh and is appended otherwise, with load-more turned off when fewer
 * than 10 records arrive. On both paths, the empty view and the content layout are shown one at a
 * time, and the adapter is then notified.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;

import java.util.ArrayList;

class RelationListHandler extends Handler
{
    
    final RelationListActivity activity;
    
    RelationListHandler(RelationListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch (msg.what) {
        
        case 9:
            CustomerSearchResponse searchResponse = (CustomerSearchResponse) msg.obj;
            if (searchResponse.isSuccess()) {
                
                // totalPage comes from CommonUtils.toIntOr with 1 as the fallback value. For
                // example, page 1 with totalPage "1" disables load-more.
                activity.totalPage = CommonUtils.toIntOr(searchResponse.totalPage, 1);
                
                if (activity.currentPage >= activity.totalPage) {
                    activity.listView.disableLoadMore();
                } else {
                    if (!activity.listView.isLoadMoreEnabled()) {
                        activity.listView.enableLoadMore();
                    }
                }
                
                if (searchResponse.customers != null) {
                    // Search results are appended whether or not isRefresh is set; this message
                    // never clears relationList.
                    activity.relationList.addAll(searchResponse.customers);
                    
                    activity.adapter.setData(activity.relationList);
                    
                    if (activity.relationList.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showNoData();
                        activity.contentLayout.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.contentLayout.setVisibility(View.VISIBLE);
                    }
                    
                    activity.adapter.notifyDataSetChanged();
                }
            }
            
            // Both gestures are ended and the progress dialog closed, even when the response was
            // not a success.
            activity.listView.onRefreshComplete("");
            activity.listView.onLoadMoreComplete();
            
            activity.dismissProgressDialog();
            break;
        
        
        case 1020:
            ArrayList<CustomerInfo> cmlist = (ArrayList<CustomerInfo>) msg.obj;
            
            if (cmlist != null) {
                
                // For example, 9 records disable load-more, while 10 records keep it enabled.
                if (cmlist.size() < 10) {
                    activity.listView.disableLoadMore();
                } else {
                    if (!activity.listView.isLoadMoreEnabled()) {
                        activity.listView.enableLoadMore();
                    }
                }
                
                if (activity.isRefresh) {
                    
                    // On refresh, the received list object itself becomes relationList, so later
                    // appends add to that same list.
                    activity.relationList = cmlist;
                    
                    activity.adapter.setData(activity.relationList);
                } else {
                    activity.relationList.addAll(cmlist);
                }
                
                if (activity.relationList.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.showNoData();
                    activity.contentLayout.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                }
                
                activity.adapter.notifyDataSetChanged();
            }
            
            // This path ends only the load-more state. It neither completes a refresh gesture nor
            // dismisses the progress dialog.
            if (!activity.isRefresh) {
                activity.listView.onLoadMoreComplete();
            }
            
            break;
        
        default:
            break;
        }
    }
}
