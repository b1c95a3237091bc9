/*
 * Applies a paged CarExchangeListResponse, carried by message code 17, to the list activity. It
 * first stores the response in activity.response, then updates records, page, list view, empty
 * view and adapter. A success whose code is "1" merges the page into records. Any other outcome
 * steps page back when it is above 1 and then shows the error: as a toast if rows are showing,
 * otherwise in the empty view. Refresh and load-more completion are both signalled after every
 * code-17 message.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android.view.View;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.CarExchangeListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class JqListHandler extends Handler {

    final CXRecordsListJQActy activity;

    JqListHandler(CXRecordsListJQActy mActivity) {
        activity = mActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;

            case 17:
                // Only code 17 closes the progress dialog; other codes return without touching it.
                activity.dismissProgressDialog();
                // The response is stored on the activity, and every branch below reads it from
                // there.
                activity.response = (CarExchangeListResponse) message.obj;
                if (activity.response.isSuccess()) {
                    String errorText;
                    if (activity.response.code != null && "1".equals(activity.response.code)) {
                        if (activity.response.records != null && activity.response.records.size() > 0) {
                            // Page 1 replaces the rows; later pages are appended.
                            if (activity.page == 1) {
                                activity.records.clear();
                                activity.records.addAll(activity.response.records);
                            } else {
                                activity.records.addAll(activity.response.records);
                            }
                            // For example, page 1 of 4 shows load-more and page 4 of 4 hides it.
                            if (activity.page < activity.response.totalPage) {
                                activity.listView.showLoadMore();
                            } else {
                                activity.listView.hideLoadMore();
                            }
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                        } else if (activity.records.size() == 0 || activity.page == 1) {
                            activity.records.clear();
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.showEmpty();
                            activity.listView.setVisibility(View.GONE);
                        } else {
                            if (activity.page < activity.response.totalPage) {
                                activity.listView.showLoadMore();
                            } else {
                                activity.listView.hideLoadMore();
                            }
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // Page is stepped back before the rows are checked, and page 1 never drops
                        // below 1.
                        if (activity.page > 1) {
                            activity.page--;
                        }
                        if (!TextUtils.isEmpty(activity.response.message)) {
                            errorText = activity.response.message;
                        } else {
                            errorText = (new StringBuilder())
                                    .append(activity.getString(R.string.net_connect_error_tips))
                                    .append((activity.response.errorCode > 0 ? (new StringBuilder()).append("(").append(activity.response.errorCode).append(")").toString() : ""))
                                    .append("！")
                                    .toString();
                        }

                        // Both the toast and the empty view are given the numeric errorCode.
                        if (activity.records != null && activity.records.size() > 0) {
                            CustomerToast.showToast(activity.mContext, activity.response.errorCode);
                        } else {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.showError(activity.response.errorCode);
                            activity.listView.setVisibility(View.GONE);
                        }
                    }

                    // The adapter is refreshed only when isSuccess held; the failure branch below
                    // leaves it as it is.
                    activity.adapter.setData(activity.records);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // For a request-level failure, the same page step-back happens, then a toast
                    // or the empty view depending on whether rows are showing.
                    if (activity.page > 1) {
                        activity.page--;
                    }
                    (new StringBuilder())
                            .append(activity.getString(R.string.net_connect_error_tips))
                            .append((activity.response.errorCode > 0 ? (new StringBuilder()).append("(").append(activity.response.errorCode).append(")").toString() : ""))
                            .append("！")
                            .toString();

                    if (activity.records != null && activity.records.size() > 0) {
                        CustomerToast.showToast(activity.mContext, activity.response.errorCode);
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showError(activity.response.errorCode);
                        activity.listView.setVisibility(View.GONE);
                    }
                }
                // Both completions are signalled whether a refresh or a load-more triggered the
                // load.
                activity.listView.onRefreshComplete("");
                activity.listView.onLoadMoreComplete();
                return;
        }
    }
}
