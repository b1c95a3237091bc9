/*
 * Handles list replies posted by RequestTask for DakaListFragment and changes the fragment's page,
 * items, list and error view directly. Message 32 carries a KaoQinListResponse, and any other
 * message code is ignored. Success with result code "1" advances the page and merges records,
 * another result code shows a data error, and a failed request shows a network error with a retry
 * callback. Whatever the outcome, both the refresh and load-more indicators are stopped at the
 * end.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.net.protocol.KaoQinListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DakaListHandler extends Handler {
    final DakaListFragment fragment;

    DakaListHandler(DakaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 32: {
                fragment.activity.dismissProgressDialog();
                KaoQinListResponse response = (KaoQinListResponse) msg.obj;
                String message = "";
                if (!TextUtils.isEmpty(response.message)) {
                    message = response.message;
                }
                if (response.isSuccess()) {
                    if (response.resultCode != null && "1".equals(response.resultCode)) {
                        // The page advances on every "1" result, even when the record list is
                        // null.
                        fragment.page++;
                        if (response.getRecords() != null) {
                            int totalCount = response.totalCount;

                            // On a refresh the batch replaces the list; on load-more it is
                            // appended after the existing rows.
                            if (fragment.refreshing) {
                                fragment.items.clear();
                                fragment.items.addAll(response.getRecords());

                                // Load-more is switched by comparing this batch's size with
                                // totalCount: with 10 records and a totalCount of 25 it is
                                // disabled, and with 25 of 25 it is enabled.
                                if (response.getRecords().size() < totalCount) {
                                    fragment.listView.disableLoadMore();
                                } else {
                                    fragment.listView.enableLoadMore();
                                }
                            } else {
                                if (response.getRecords().size() < totalCount) {
                                    fragment.listView.disableLoadMore();
                                } else {
                                    fragment.listView.enableLoadMore();
                                }
                                fragment.items.addAll(response.getRecords());
                            }
                        }

                        // An empty result shows the error view as the empty state, with the error
                        // code and no message.
                        if (fragment.items.size() == 0) {
                            fragment.noNetView.setVisibility(View.VISIBLE);
                            fragment.noNetView.showError(response.errorCode, "", null);
                            fragment.listView.setVisibility(View.GONE);
                        } else {
                            fragment.noNetView.setVisibility(View.GONE);
                            fragment.listView.setVisibility(View.VISIBLE);
                        }

                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // Falls back to a generic load-failure text when the server sends no
                        // message.
                        if (TextUtils.isEmpty(message)) {
                            message = fragment.activity.getString(R.string.getdata_fail_2);
                        }
                        // Rows already on screen stay and the error appears as a long toast; only
                        // an empty list switches to the error view, which here has no retry
                        // action.
                        if (fragment.items.size() > 0) {
                            CustomerToast.showToastWithDuration(fragment.activity, message, Toast.LENGTH_LONG);
                        } else {
                            fragment.noNetView.showError(response.errorCode, message, null);
                            fragment.noNetView.setVisibility(View.VISIBLE);
                            fragment.listView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(message)) {
                        // With error code 404 the text is the connection tip followed by "(404)！";
                        // with code 0 or below it is the tip followed by "！".
                        message = fragment.getString(R.string.net_connect_error_tips) + (response.errorCode > 0 ? "(" + response.errorCode + ")" : "") + "！";
                    }
                    if (fragment.items.size() > 0) {
                        CustomerToast.showToastWithDuration(fragment.activity, message, Toast.LENGTH_LONG);
                    } else {
                        // Only the network-failure path passes a retry callback, which restarts
                        // the refresh.
                        fragment.noNetView.showError(response.errorCode, "", new NetErrorRetryListener3(this));
                        fragment.noNetView.setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    }
                }
                // Both indicators are stopped because the handler does not know whether a refresh
                // or a load-more started the request.
                fragment.listView.onRefreshComplete("");
                fragment.listView.onLoadMoreComplete();
            }
            break;
        }
    }
}
