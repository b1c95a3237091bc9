/*
 * Receives the result of a paged record list request and updates the CXDFFYRecordsActivity's list,
 * empty view and load-more state. Only messages whose what is 24 are handled, and their msg.obj
 * must be a RecordListResponse. Page 1 replaces the accumulated records while later pages append
 * to them. Comparing currentPage with totalPage decides whether load-more stays enabled. Errors
 * appear in the empty view when nothing is listed yet, or as a toast over rows already shown.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.RecordListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class RecordsHandler2 extends Handler {
    final CXDFFYRecordsActivity activity;

    RecordsHandler2(CXDFFYRecordsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // The progress dialog is dismissed first so it closes whatever the outcome of the
            // response.
            case 24:
                activity.dismissProgressDialog();
                RecordListResponse response = (RecordListResponse) msg.obj;
                // When isSuccess is false the network error branch runs; a response that passes
                // isSuccess but whose code is not "1" takes the message branch instead.
                if (response.isSuccess()) {
                    if (response.code != null && "1".equals(response.code)) {
                        if (response.records != null && response.records.size() > 0) {
                            // Page 1 acts as a refresh, so old rows are dropped before the new
                            // ones are added; for example, with 10 rows shown, a refresh that
                            // returns 5 leaves 5.
                            if (activity.currentPage == 1) {
                                activity.records.clear();
                                activity.records.addAll(response.records);
                            } else {
                                activity.records.addAll(response.records);
                            }
                            // For example, currentPage 2 of totalPage 3 keeps load-more on, while
                            // page 3 of 3 turns it off.
                            if (activity.currentPage < response.totalPage) {
                                activity.listView.enableLoadMore();
                            } else {
                                activity.listView.disableLoadMore();
                            }
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                        } else {
                            // An empty page 1, or an empty result while nothing is loaded, means
                            // there is no data at all; an empty later page keeps the rows already
                            // shown.
                            if (activity.records.size() == 0 || activity.currentPage == 1) {
                                activity.records.clear();
                                activity.emptyView.setVisibility(View.VISIBLE);
                                activity.emptyView.showNoData();
                                activity.listView.setVisibility(View.GONE);
                            } else {
                                if (activity.currentPage < response.totalPage) {
                                    activity.listView.enableLoadMore();
                                } else {
                                    activity.listView.disableLoadMore();
                                }
                                activity.listView.setVisibility(View.VISIBLE);
                                activity.emptyView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // The server's message is preferred. Without one, the generic network tip
                        // is built, with the error code in parentheses only when it is positive;
                        // errorCode 500 gives the tip followed by (500)！.
                        String tips = TextUtils.isEmpty(response.message) ? (activity.getString(R.string.net_connect_error_tips) + (response.errorCode > 0 ? "(" + response.errorCode + ")" : "") + "！")
                                : response.message;

                        // When rows already exist they stay visible and the error is only toasted;
                        // with an empty list the error text replaces the list.
                        if (activity.records != null && activity.records.size() > 0) {
                            CustomerToast.showNetErrorWithDuration(activity.mContext, response.errorCode);
                        } else {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.showErrorText(tips);
                            activity.listView.setVisibility(View.GONE);
                        }
                    }
                    // Runs after every branch of a successful response so the adapter reflects
                    // records cleared or added above.
                    activity.adapter.notifyDataSetChanged();
                } else {
                    String tips = activity.getString(R.string.net_connect_error_tips) + (response.errorCode > 0 ? "(" + response.errorCode + ")" : "") + "！";
                    // Same split as the branch above: a toast when rows exist, otherwise the
                    // network error with its code in the empty view.
                    if (activity.records != null && activity.records.size() > 0) {
                        CustomerToast.showNetErrorWithDuration(activity.mContext, response.errorCode);
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showNetError(response.errorCode);
                        activity.listView.setVisibility(View.GONE);
                    }
                }
                // Runs for both success and failure, so the refresh indicator stops once any
                // response of this kind arrives.
                activity.listView.setRefreshTimeText("");
                activity.listView.stopRefresh();
                break;
            default:
                break;
        }
    }
}
