/*
 * Handles the result of a records page request on the main thread. Message 25 closes the progress
 * dialog and reads an OrderPageResponse. A valid response merges its records into recordList,
 * switches between the list and the empty view, toggles load-more and sets the count badge. An
 * invalid response shows an error, as a toast if rows are already listed or in the empty view
 * otherwise. Paging depends on currentPage, which the refresh and load-more listeners set before
 * calling loadRecords.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.OrderPageResponse;
import com.wellavan.lightapp.view.CustomerToast;

class RecordsHandler extends Handler {
    final CXDFHWRecordsActivity activity;

    RecordsHandler(CXDFHWRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Any other message code is ignored. For this code, msg.obj must hold an
            // OrderPageResponse.
            case 25:
                this.activity.dismissProgressDialog();
                OrderPageResponse response = (OrderPageResponse) msg.obj;

                // Records are read only when the request succeeded and code is exactly "1"; a null
                // or different code goes to the error branch.
                if (response.isSuccess()) {
                    if (!(response.code == null || !"1".equals(response.code))) {
                        // When the screen was opened with a "status" extra, the count badge is
                        // always hidden. Otherwise it shows num, unless num is empty or "0".
                        if (this.activity.getIntent().hasExtra("status")) {
                            this.activity.numLayout.setVisibility(View.GONE);
                        } else if (TextUtils.isEmpty(response.num) || "0".equals(response.num)) {
                            this.activity.numLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.numLayout.setVisibility(View.VISIBLE);
                            this.activity.numText.setText(response.num);
                        }

                        if (response.records != null && response.records.size() > 0) {
                            // Page 1 replaces the list, as after a refresh; later pages are
                            // appended.
                            if (this.activity.currentPage == 1) {
                                this.activity.recordList.clear();
                                this.activity.recordList.addAll(response.records);
                            } else {
                                this.activity.recordList.addAll(response.records);
                            }

                            // Load-more stays enabled while pages remain. For example, currentPage
                            // 2 of totalPage 3 enables it, and 3 of 3 disables it.
                            if (this.activity.currentPage < response.totalPage) {
                                this.activity.listView.enableLoadMore();
                            } else {
                                this.activity.listView.disableLoadMore();
                            }

                            this.activity.listView.setVisibility(View.VISIBLE);
                            this.activity.noDataView.setVisibility(View.GONE);
                        } else if (this.activity.recordList.size() == 0 || this.activity.currentPage == 1) {
                            this.activity.recordList.clear();
                            this.activity.noDataView.setVisibility(View.VISIBLE);
                            this.activity.noDataView.showNoData();
                            this.activity.listView.setVisibility(View.GONE);
                        } else {
                            if (this.activity.currentPage < response.totalPage) {
                                this.activity.listView.enableLoadMore();
                            } else {
                                this.activity.listView.disableLoadMore();
                            }

                            this.activity.listView.setVisibility(View.VISIBLE);
                            this.activity.noDataView.setVisibility(View.GONE);
                        }
                    } else {
                        String errorTips = TextUtils.isEmpty(response.message) ? this.activity.getString(R.string.net_connect_error_tips) + (response.errorCode > 0 ? "(" + response.errorCode + ")" : "") + "！" : response.message;
                        // With rows already listed, the error is only a toast, so those rows stay
                        // visible. With no rows, the empty view shows the error code.
                        if (this.activity.recordList != null && this.activity.recordList.size() > 0) {
                            CustomerToast.showNetErrorWithDuration(this.activity.mContext, response.errorCode);
                        } else {
                            this.activity.noDataView.setVisibility(View.VISIBLE);
                            this.activity.noDataView.showError(response.errorCode);
                            this.activity.listView.setVisibility(View.GONE);
                        }
                    }

                    // Called for both outcomes of a successful request, so the adapter reflects
                    // any change to recordList.
                    this.activity.recordAdapter.notifyDataSetChanged();
                } else {
                    String errorTips = this.activity.getString(R.string.net_connect_error_tips) + (response.errorCode > 0 ? "(" + response.errorCode + ")" : "") + "！";
                    // A failed request uses the same toast-or-empty-view choice as a rejected
                    // code.
                    if (this.activity.recordList != null && this.activity.recordList.size() > 0) {
                        CustomerToast.showNetErrorWithDuration(this.activity.mContext, response.errorCode);
                    } else {
                        this.activity.noDataView.setVisibility(View.VISIBLE);
                        this.activity.noDataView.showError(response.errorCode);
                        this.activity.listView.setVisibility(View.GONE);
                    }
                }

                // Runs after every response for this message, so the refresh and load indicators
                // always stop.
                this.activity.listView.setRefreshTime("");
                this.activity.listView.onRefreshComplete();
            default:
        }
    }
}
