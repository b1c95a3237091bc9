/*
 * Applies search-screen network results on the UI thread. Code 13 merges comment, rating, liker
 * and support info keyed by report id into the activity, code 14 loads a page of filtered reports,
 * and code 15 replaces the stored remark list. Codes 13 and 14 dismiss the progress dialog first.
 * On every path, a code other than "1" is dropped without any message.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportRemark;
import com.wellavan.lightapp.dailyreport.request.command.BlogFilterResponse;
import com.wellavan.lightapp.dailyreport.request.command.CommentInfoResponse;
import com.wellavan.lightapp.dailyreport.request.command.PositionListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class SearchReportHandler extends Handler
{
    final SearchDailyReportActivity activity;
        
    SearchReportHandler(SearchDailyReportActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        switch (msg.what)
        {
            case 13:
            {
                activity.dismissProgressDialog();
                
                CommentInfoResponse resp = (CommentInfoResponse) msg.obj;
                if ("1".equals(resp.code))
                {
                    // Report ids the server lists for removal are passed to resetReport before the
                    // rest of the batch is applied.
                    ArrayList<String> shouldRemove = resp.removedIds;
                    if (shouldRemove != null && shouldRemove.size() > 0)
                    {
                        activity.resetReport(shouldRemove);
                    }
                    
                    HashMap<String, String> ratings = resp.ratings;
                    if (ratings != null && ratings.size() > 0)
                    {
                        activity.refreshRating(ratings);
                    }
                    
                    HashMap<String, ArrayList<CommentInfo>> commentsMap = resp.comments;
                    HashMap<String, ArrayList<String>> picUrlMap = resp.pictureUrls;
                    
                    // Comments for a report id already in the activity's map are appended to its
                    // existing list; a new id stores the server's list as its entry.
                    for (Map.Entry<String, ArrayList<CommentInfo>> entry : commentsMap.entrySet())
                    {
                        String objectId = entry.getKey();
                        ArrayList<CommentInfo> value = entry.getValue();
                        
                        if (activity.commentMap.containsKey(objectId))
                        {
                            // An empty comment list for a known id leaves the stored list as it
                            // is.
                            if (value.size() > 0)
                            {
                                ArrayList<CommentInfo> exist = activity.commentMap.get(objectId);
                                exist.addAll(value);
                                
                                activity.commentMap.put(objectId, exist);
                            }
                            
                            ArrayList<String> picUrl = picUrlMap.get(objectId);
                            
                            if (picUrl != null && picUrl.size() > 0)
                            {
                                ArrayList<CommentInfo> exist = activity.commentMap.get(objectId);
                                exist.removeAll(picUrl);
                                
                                activity.commentMap.put(objectId, exist);
                            }
                        }
                        else
                        {
                            // The received list object itself becomes the map entry for the new
                            // id.
                            activity.commentMap.put(objectId, value);
                        }
                    }
                    
                    // The liker and support maps go to the adapter whole, then one
                    // notifyDataSetChanged redraws every row.
                    activity.reportAdapter.setLikers(resp.likerMap);
                    activity.reportAdapter.setSupportedKeys(resp.supportedMap);
                    activity.reportAdapter.notifyDataSetChanged();
                }
                                
                break;
            }
            case 14:
            {
                activity.dismissProgressDialog();
                
                BlogFilterResponse resp = (BlogFilterResponse) msg.obj;
                
                if ("1".equals(resp.code))
                {
                    ArrayList<ReportItem> tmpReportList = resp.reports;
                    
                    // When isRefresh is false, the old results are cleared, so this page replaces
                    // the list and the empty view shows for zero results. When it is true, the
                    // refresh animation stops and the page is appended after the current rows.
                    if (!activity.isRefresh)
                    {
                        activity.reports.clear();
                    
                        activity.listView.setFooterText("");
                        if (tmpReportList.size() == 0)
                        {
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            activity.emptyView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        activity.listView.stopRefresh();
                    }
                    
                    // a full page holds 100 reports; fewer means no more pages
                    if (tmpReportList.size() < 100)
                    {
                        activity.listView.setNoMoreData();
                    }
                    else
                    {
                        activity.listView.setHasMore();
                    }

                    // New rows go after the current end, so with 100 rows kept and a page of 37
                    // the list grows to 137 and no further page is offered.
                    int current = activity.reports.size();
                    activity.reports.addAll(current, tmpReportList);
                    
                    // updateList redraws from the combined list after the paging state has been
                    // set.
                    activity.updateList();
                }
                
                break;
            }
            case 15:
            {
                // Unlike the other codes, this one does not dismiss the progress dialog, and the
                // remarks are replaced without redrawing any view.
                PositionListResponse resp = (PositionListResponse) msg.obj;
                if ("1".equals(resp.code))
                {
                    activity.remarks.clear();
                    ArrayList<ReportRemark> remarkList = resp.remarks;
                    activity.remarks.addAll(0, remarkList);
                }
                
                break;
            }
        }
    }
}
