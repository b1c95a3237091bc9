/*
 * Handles the order search result posted as message 1001 on the list screen. It merges the
 * returned page into the activity's shared order list and turns load-more on or off by comparing
 * the loaded count with the server total. It then switches between the list and the no-data or
 * error view and finishes the pending refresh or load-more gesture. The activity's isRefresh flag,
 * set by the refresh listener, decides both whether the list is cleared first and which completion
 * call is made, and it is reset here after each search response.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.huidanqueren.net.response.OrderListResponse;

/**
 * DMSHDOrderListActivity 主消息处理。
 * <p>
 * 处理列表搜索响应（消息 1001），刷新 adapter、加载更多状态与无数据提示。
 * </p>
 */
class OrderListHandler extends Handler {

    final DMSHDOrderListActivity activity;

    OrderListHandler(DMSHDOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                OrderListResponse listResponse = (OrderListResponse) msg.obj;
                // Success needs both isSuccess() and a result code of "1".
                if (listResponse.isSuccess() && "1".equals(listResponse.resultCode)) {// 获取数据成功
                    if (listResponse.list != null) {
                        if (activity.isRefresh) {
                            activity.orderList.clear();
                        }
                        activity.orderList.addAll(listResponse.list);
                    } else {
                        // A null list on success empties the whole list, even during load-more.
                        activity.orderList.clear();
                    }

                    activity.orderAdapter.notifyDataSetChanged();
                    int size = activity.orderList.size();
                    // Example: 20 loaded of a total of 45 keeps load-more on, while 45 of 45 turns
                    // it off. Any mismatch, including more rows than the total, keeps it on.
                    if (size != listResponse.total) {
                        activity.orderListView.enableLoadMore();
                    } else {
                        activity.orderListView.disableLoadMore();
                    }

                    if (activity.orderList.size() > 0) {
                        activity.orderListView.setVisibility(View.VISIBLE);
                        activity.noDataView.setVisibility(View.GONE);
                    } else {
                        activity.orderListView.setVisibility(View.GONE);
                        activity.noDataView.setVisibility(View.VISIBLE);
                        activity.noDataView.showNoData();
                    }
                } else {
                    // 请求失败，回退页码
                    activity.searchParams.pageNo = (CommonUtils.parseIntOr(activity.searchParams.pageNo, 2) - 1) + "";
                    // Just above, the page number is stepped back by one, e.g. "3" becomes "2", so
                    // the next load-more asks for the failed page again. On failure the list is
                    // hidden even if earlier pages were loaded.
                    String error = listResponse.message;
                    if (TextUtils.isEmpty(error)) {
                        error = activity.getString(R.string.connect_timeout);
                    }
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.noDataView.showError(error);
                }
                activity.dismissProgressDialog();
                // This branch is chosen before isRefresh is cleared below, so the completion call
                // matches the gesture that started the request.
                if (activity.isRefresh) {
                    activity.orderListView.onRefreshComplete("");
                } else {
                    activity.orderListView.onLoadMoreComplete();
                }
                activity.isRefresh = false;
                break;

            default:
                break;
        }
    }
}
