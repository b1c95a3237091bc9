/*
 * Applies a paged TransferListResponse, carried by message code 1024, to the list activity's
 * shared state: its records list, page number, list view, empty view and adapter. A success whose
 * code is "1" merges the page into records and shows or hides load-more by comparing page with
 * totalPage. A failure either shows its text in the empty view or, when earlier pages are already
 * on screen, steps page back by one and shows a toast. Stepping back means the next load-more asks
 * for the same page again.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android.view.View;
import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.diaobodan.net.response.TransferListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class HkListHandler extends Handler {

    final CXRecordsListHKActy activity;

    HkListHandler(CXRecordsListHKActy mActivity) {
        activity = mActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // This runs before the switch, so the dialog is closed for every message, including codes
        // that are otherwise ignored.
        activity.dismissProgressDialog();
        switch (message.what) {
            default:
                return;

            case 1024:
                TransferListResponse response = (TransferListResponse) message.obj;
                if (response.isSuccess()) {
                    String errorText;
                    if (response.code != null && "1".equals(response.code)) {
                        if (response.records != null && response.records.size() > 0) {
                            // Page 1 replaces the list, as a refresh does; later pages are
                            // appended.
                            if (activity.page == 1) {
                                activity.records.clear();
                                activity.records.addAll(response.records);
                            } else {
                                activity.records.addAll(response.records);
                            }
                            // Load-more stays while page is below totalPage. For example, page 2
                            // of 3 shows it and page 3 of 3 hides it.
                            if (activity.page < response.totalPage) {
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
                            if (activity.page < response.totalPage) {
                                activity.listView.showLoadMore();
                            } else {
                                activity.listView.hideLoadMore();
                            }
                        } else {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            if (activity.page < response.totalPage) {
                                activity.listView.showLoadMore();
                            } else {
                                activity.listView.hideLoadMore();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            errorText = response.message;
                        } else {
                            // With no server message, the text is the network error string, then
                            // the error code in parentheses if it is positive, then a full-width
                            // exclamation mark. An errorCode of 0 adds no code.
                            errorText = (new StringBuilder())
                                    .append(activity.getString(R.string.net_connect_error_tips))
                                    .append((response.errorCode > 0 ? (new StringBuilder()).append("(")
                                            .append(response.errorCode).append(")").toString() : "")).append("！")
                                    .toString();
                        }

                        // On the first page, or with nothing shown, the error goes to the empty
                        // view; otherwise the rows stay visible.
                        if (activity.records == null || activity.records.size() <= 0 || activity.page <= 1) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(errorText)) {
                                String displayText = errorText;
                                // One specific server text is replaced by the chexiao_no_car_alert
                                // string; any other message is shown as received.
                                if ("您的账号尚未设置对应车辆，请联系公司管理员进行设置！".equals(displayText)) {
                                    displayText = activity.getString(R.string.chexiao_no_car_alert);
                                }
                                activity.emptyView.showMessage(displayText);
                            } else {
                                activity.emptyView.showError(response.errorCode);
                            }
                            activity.listView.setVisibility(View.GONE);
                        } else {
                            // This undoes the increment from HkLoadMoreListener, so the failed
                            // page is requested again next time.
                            activity.page--;
                            CustomerToast.showToastWithDuration(activity.mContext, errorText, Toast.LENGTH_LONG);
                        }
                    }

                    // The adapter is refreshed only on this isSuccess branch; the two branches
                    // below leave it as it is.
                    activity.adapter.setData(activity.records);
                    activity.adapter.notifyDataSetChanged();
                } else if (activity.records != null && activity.records.size() > 0 && activity.page > 1) {
                    activity.page--;
                    CustomerToast.showToast(activity.mContext, response.errorCode);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.showError(response.errorCode);
                    activity.listView.setVisibility(View.GONE);
                }
                // Both completions are signalled for every 1024 message, whether a refresh or a
                // load-more triggered it.
                activity.listView.onRefreshComplete("");
                activity.listView.onLoadMoreComplete();
                return;
        }
    }
}
