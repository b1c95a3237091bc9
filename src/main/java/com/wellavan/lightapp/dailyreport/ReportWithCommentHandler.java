/*
 * Applies three kinds of network results to the report detail screen on the UI thread. Code 4
 * carries the report detail with its comments, likers and support flag, code 7 the outcome of
 * toggling support, and code 13 a batch of comment info keyed by report id. Each path writes the
 * activity's shared fields, such as comments, likers, isSupported and the comment id bounds. It
 * then calls refreshViews and notifies the adapter when there is content to show. Codes 4 and 13
 * always end by hiding the loading view.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportDetail;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.request.command.BlogDetailResponse;
import com.wellavan.lightapp.dailyreport.request.command.CommentInfoResponse;
import com.wellavan.lightapp.dailyreport.request.command.SupportBlogResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;

class ReportWithCommentHandler extends Handler
{
    final ReportWithCommentActivity activity;
        
    ReportWithCommentHandler(ReportWithCommentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 4:
            {
                // The status view is hidden first and is shown again only when the request fails.
                activity.statusView.setVisibility(View.GONE);

                BlogDetailResponse resp = (BlogDetailResponse) msg.obj;

                if ("1".equals(resp.code))
                {
                    // hasLoaded is set on any successful response, even when the detail body turns
                    // out to be null.
                    activity.hasLoaded = true;

                    ReportDetail detail = resp.blogDetail;
                    if (detail != null)
                    {
                        // Modes 1 and 2 take the same path: they store the received item as the
                        // current report and pass it to onReceivedDetail. Mode 0 keeps the
                        // existing report and only updates the rating.
                        if (activity.mode == 1)
                        {
                            activity.report = detail.item;
                            activity.onReceivedDetail(detail.item);
                        }
                        else if (activity.mode == 2)
                        {
                            activity.report = detail.item;
                            activity.onReceivedDetail(detail.item);
                        }
                        else
                        {
                            if (activity.mode == 0 && detail.item != null)
                            {
                                // The score is parsed with 0 as the fallback. A score of "4" on an
                                // item with status "1" sets the bar to 4, updates the cached score
                                // for that id and marks the rating changed. Status "2", "3" or
                                // "100", or a score of 0, leaves the bar as it is.
                                int scoreVal = CommonUtils.toIntOr(detail.item.score, 0);

                                if (scoreVal > 0 && !"2".equals(detail.item.status) && !"3".equals(detail.item.status)
                                        && !"100".equals(detail.item.status))
                                {
                                    activity.ratingBar.setRating(scoreVal);
                                    ReportCache.getInstance(activity).updateScore(detail.item.id, String.valueOf(scoreVal));

                                    activity.ratingChanged = true;
                                    activity.ratingBar.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // A null comment list is replaced with an empty one so that the size
                        // checks below and the adapter check at the end can read it.
                        if (detail.comments == null)
                        {
                            detail.comments = new ArrayList<CommentInfo>();
                        }
                        if (detail.comments.size() > 0)
                        {
                            // On this path comments are replaced, not appended, and firstCommentId
                            // and lastCommentId come from the first and last entries of the new
                            // list.
                            activity.comments.clear();
                            activity.comments.addAll(detail.comments);

                            int size = activity.comments.size();
                            if (size > 0)
                            {
                                activity.lastCommentId = activity.comments.get(size - 1).id;
                                activity.firstCommentId = activity.comments.get(0).id;
                            }
                            else
                            {
                                activity.lastCommentId = "";
                                activity.firstCommentId = "";
                            }
                        }

                        // Support state is reset from the server flag on every detail load: only
                        // "1" marks the report supported and selects the pressed icon.
                        if (!TextUtils.isEmpty(resp.isSupport) && "1".equals(resp.isSupport))
                        {
                            activity.isSupported = true;

                            activity.supportIcon.setImageResource(R.drawable.daily_img_support_p);
                        }
                        else
                        {
                            activity.isSupported = false;

                            activity.supportIcon.setImageResource(R.drawable.daily_img_support_n);
                        }

                        // The likers list is swapped for the server's list before refreshViews, so
                        // the views draw the new likers.
                        activity.likers = resp.supports;
                        activity.refreshViews();

                        // The adapter is refreshed only when there is at least one liker or
                        // comment.
                        if (activity.likers.size() > 0 || detail.comments.size() > 0)
                        {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                else
                {
                    // A non-empty server message takes precedence over errorMessage.
                    if (resp != null && !TextUtils.isEmpty(resp.message))
                    {
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.statusView.showMessage(resp.message);
                    }
                    else
                    {
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.statusView.showError(resp.errorMessage);
                    }
                }

                activity.loadingView.hideLoading("");
                break;
            }
            case 7:
            {
                SupportBlogResponse resp = (SupportBlogResponse) msg.obj;
                // The toggle applies only when isSuccess holds and the code is "1". A successful
                // call with any other code toasts the server message, or errorMessage when that
                // message is empty.
                if (resp.isSuccess())
                {
                    if ("1".equals(resp.code))
                    {
                        activity.likers = resp.likers;
                        
                        // The support flag and icon are flipped from the local state, so a
                        // supported report becomes unsupported and the reverse. refreshViews then
                        // draws the new likers list from the response.
                        if (activity.isSupported)
                        {
                            activity.isSupported = false;
                            
                            activity.supportIcon.setImageResource(R.drawable.daily_img_support_n);
                        }
                        else
                        {
                            activity.isSupported = true;
                            
                            activity.supportIcon.setImageResource(R.drawable.daily_img_support_p);
                        }
                        activity.refreshViews();
                    }
                    else
                    {
                        if (TextUtils.isEmpty(resp.message))
                        {
                           CustomerToast.showToast(activity, resp.errorMessage);
                        }
                        else
                        {
                            CustomerToast.showToast(activity, resp.message);
                        }
                    }
                }
                else
                {
                    CustomerToast.showToast(activity, resp.errorMessage);
                }
                break;
            }
            case 13:
            {
                CommentInfoResponse resp = (CommentInfoResponse) msg.obj;

                if ("1".equals(resp.code))
                {
                    // Ratings, comments, picture URLs, likers and support are all keyed by report
                    // id, and only the entry for the current report is used.
                    HashMap<String, String> ratings = resp.ratings;
                    if (ratings != null && ratings.size() > 0)
                    {
                        // A score above 0 sets the bar only when the report status is "1", "4",
                        // "5" or "6". For example, a rating of "3" on a status "5" report sets the
                        // bar to 3 and updates the cached score.
                        int score = CommonUtils.toIntOr(ratings.get(activity.report.id), 0);
                        if (score > 0
                                && ("1".equals(activity.report.status) || "4".equals(activity.report.status)
                                        || "5".equals(activity.report.status) || "6".equals(activity.report.status)))
                        {
                            activity.ratingBar.setRating(score);
                            ReportCache.getInstance(activity).updateScore(activity.report.id, String.valueOf(score));

                            activity.ratingChanged = true;
                            activity.ratingBar.setVisibility(View.VISIBLE);
                        }
                    }

                    HashMap<String, ArrayList<CommentInfo>> commentsMap = resp.comments;
                    HashMap<String, ArrayList<String>> picUrlMap = resp.pictureUrls;

                    ArrayList<CommentInfo> comments = commentsMap.get(activity.report.id);
                    ArrayList<String> picUrls = picUrlMap.get(activity.report.id);

                    if (comments == null)
                    {
                        comments = new ArrayList<CommentInfo>();
                    }

                    // Unlike the detail path, new comments are appended to those already held, and
                    // the first and last comment ids are recomputed over the combined list.
                    if (comments.size() > 0)
                    {
                        activity.comments.addAll(comments);
                        int size = activity.comments.size();
                        if (size > 0)
                        {
                            activity.lastCommentId = activity.comments.get(size - 1).id;
                            activity.firstCommentId = activity.comments.get(0).id;
                        }
                        else
                        {
                            activity.lastCommentId = "";
                            activity.firstCommentId = "";
                        }
                    }

                    // Support is true when the report id is present as a key in supportedMap,
                    // whatever value it maps to.
                    if (resp.supportedMap.containsKey(activity.report.id))
                    {
                        activity.isSupported = true;

                        activity.supportIcon.setImageResource(R.drawable.daily_img_support_p);
                    }
                    else
                    {
                        activity.isSupported = false;

                        activity.supportIcon.setImageResource(R.drawable.daily_img_support_n);
                    }

                    HashMap<String, ArrayList<ReportLiker>> likerMap = resp.likerMap;
                    // A report with no liker entry gets an empty list, so refreshViews and the
                    // size check below always have a list to read.
                    activity.likers = likerMap.get(activity.report.id);
                    if (activity.likers == null)
                    {
                        activity.likers = new ArrayList<ReportLiker>();
                    }
                    activity.refreshViews();

                    if (picUrls == null)
                    {
                        picUrls = new ArrayList<String>();
                    }

                    // Comment pictures are handed on only when this report has at least one URL.
                    if (picUrls.size() > 0)
                    {
                        activity.dealWithComementPics(picUrls);
                    }

                    // The adapter is refreshed when comments, pictures or likers arrived for this
                    // report.
                    if (comments.size() > 0 || picUrls.size() > 0 || activity.likers.size() > 0)
                    {
                        activity.adapter.notifyDataSetChanged();
                    }
                }

                // The loading view is hidden whether or not the code was "1"; a failed comment
                // request shows no message.
                activity.loadingView.hideLoading("");
                break;
            }
        }
    }
}
