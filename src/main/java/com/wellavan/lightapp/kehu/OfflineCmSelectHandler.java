/*
 * Applies loader and search results to the offline customer multi-select screen on the main
 * thread. Message 40 merges relation data into the activity's relationMap and hands the map to the
 * adapter. Message 100 delivers a page of CustomerInfo records, and message 9 delivers a search
 * response with a page count and an optional keyword. For both list messages, each batch passes
 * through getTopclist and then either replaces customerList (when isRefresh is set) or is appended
 * to it. Both then update the empty, error and list views, refresh the OK button's selected count,
 * and end the list's refresh or load-more state.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;
import com.wellavan.lightapp.kehu.api.RelationMapResponse;

import java.util.ArrayList;

class OfflineCmSelectHandler extends Handler
{
    final OfflineCmSelectMultiModeActivity activity;
    
    OfflineCmSelectHandler(OfflineCmSelectMultiModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        switch (msg.what) {
        // Relations from a response with code "1" are added to the existing map, so earlier
        // entries remain unless the same key arrives again.
        case 40:
            RelationMapResponse response = (RelationMapResponse) msg.obj;
            if ("1".equals(response.code)) {
                activity.relationMap.putAll(response.relationMap);
                activity.adapter.setRelationMap(activity.relationMap);
            }
            break;
        
        // A null list skips every view update but still completes the list gesture and closes the
        // progress dialog.
        case 100:
            ArrayList<CustomerInfo> clist = (ArrayList<CustomerInfo>) msg.obj;
            
            if (clist != null) {
                
                // A batch shorter than 10 is treated as the last page. For example, 7 records turn
                // load-more off, while 10 records keep it on.
                if (clist.size() < 10) {
                    activity.listView.disableLoadMore();
                } else {
                    if (!activity.listView.isLoadMoreEnabled()) {
                        activity.listView.enableLoadMore();
                    }
                }
                
                // A refresh clears relationMap and swaps in a new customerList object, so the
                // adapter must be given that new list. Appending extends the list the adapter
                // already holds.
                if (activity.isRefresh) {
                    
                    activity.relationMap.clear();
                    activity.customerList = activity.getTopclist(clist);
                    
                    activity.adapter.setData(activity.customerList);
                } else {
                    activity.customerList.addAll(activity.getTopclist(clist));
                }
                
                if (activity.customerList.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.showNoData();
                } else {
                    
                    activity.emptyView.setVisibility(View.GONE);
                    // onListLoaded runs only when the list ends up non-empty.
                    activity.onListLoaded();
                }
                
                activity.errorLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.okButton.setVisibility(View.VISIBLE);
                // The button shows the selected count; for example, three chosen customers give
                // the ok text followed by "(3)".
                activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
                
                activity.adapter.notifyDataSetChanged();
            }
            
            // Only the gesture matching isRefresh is ended: load-more when appending, refresh
            // otherwise.
            if (!activity.isRefresh) {
                activity.listView.onLoadMoreComplete();
            } else {
                activity.listView.onRefreshComplete("");
            }
            
            activity.dismissProgressDialog();
            
            break;
        case 9:
            CustomerSearchResponse searchResponse = (CustomerSearchResponse) msg.obj;
            if (searchResponse.isSuccess()) {
                
                // totalPage comes from CommonUtils.toIntOr with 1 as the fallback value.
                activity.totalPage = CommonUtils.toIntOr(searchResponse.totalPage, 1);
                
                // For example, currentPage 3 with totalPage 3 disables load-more, while page 2 of
                // 3 keeps it enabled.
                if (activity.currentPage >= activity.totalPage) {
                    activity.listView.disableLoadMore();
                } else {
                    if (!activity.listView.isLoadMoreEnabled()) {
                        activity.listView.enableLoadMore();
                    }
                }
                
                // The keyword banner appears only while isSearching is set and the response
                // carries a non-empty keyword.
                if (activity.isSearching && !TextUtils.isEmpty(searchResponse.keyword)) {
                    
                    String keyword = searchResponse.keyword;
                    activity.searchResultLayout.setVisibility(View.VISIBLE);
                    String hintStr = String.format(activity.getString(R.string.cm_search_result), keyword);
                    
                    SpannableStringBuilder ssb = new SpannableStringBuilder(hintStr);
                    // indexOf finds the keyword's first occurrence in the formatted hint, and that
                    // span is coloured orange.
                    int start = hintStr.indexOf(keyword);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff9008"));
                    ssb.setSpan(fcs, start, start + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    activity.searchResultText.setText(ssb);
                    
                } else {
                    activity.searchResultLayout.setVisibility(View.GONE);
                }
                
                // Unlike message 100, this path neither clears relationMap nor calls onListLoaded.
                if (searchResponse.customers != null) {
                    if (activity.isRefresh) {
                        activity.customerList = activity.getTopclist(searchResponse.customers);
                        
                        activity.adapter.setData(activity.customerList);
                    } else {
                        activity.customerList.addAll(activity.getTopclist(searchResponse.customers));
                    }
                    
                    if (activity.customerList.size() == 0) {
                        
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showNoData();
                        
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                    }
                    
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.okButton.setVisibility(View.VISIBLE);
                    activity.okButton.setText(
                        activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
                    activity.adapter.notifyDataSetChanged();
                }
            }
            // This runs even when the response failed, so the pull gesture and the progress dialog
            // are always ended.
            if (activity.isRefresh) {
                activity.listView.onRefreshComplete("");
            } else {
                activity.listView.onLoadMoreComplete();
            }
            
            activity.dismissProgressDialog();
            break;
        
        default:
            break;
        }
    }
}
