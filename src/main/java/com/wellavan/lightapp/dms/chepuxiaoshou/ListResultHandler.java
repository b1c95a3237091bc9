/*
 * Applies an order list response to the list screen. On success it replaces or extends the orders,
 * updates the adapter and load-more state, and switches between the list and the empty view. On
 * failure it moves the page number back one and shows the error in the empty view. Either way it
 * closes the progress dialog, ends the refresh or load-more, and clears refreshing.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderListResponse;

/**
 * 处理车谱列表加载完毕后的结果的处理器
 */
class ListResultHandler extends Handler {
    final DMSCPListActivity listActivity;

    ListResultHandler(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only message 1002 is handled; other codes do nothing.
        switch (msg.what) {
            case 1002:
                OrderListResponse response = (OrderListResponse) msg.obj;
                // Success needs both isSuccess and responseCode "1".
                if (response.isSuccess() && "1".equals(response.responseCode)) {
                    if (response.orders != null) {
                        // A refresh clears existing orders before adding; a load-more appends the
                        // new page to them.
                        if (this.listActivity.refreshing)
                            this.listActivity.orders.clear();
                        this.listActivity.orders.addAll(response.orders);
                    } else {
                        // A successful response with a null orders list empties the list whether
                        // refreshing or not.
                        this.listActivity.orders.clear();
                    }
                    this.listActivity.adapter.notifyDataSetChanged();

                    // Load-more stays on while pages remain: curPage 2 of totalPage 3 enables it,
                    // 3 of 3 disables it.
                    if (response.curPage < response.totalPage) {
                        this.listActivity.listView.enableLoadMore();
                    } else {
                        this.listActivity.listView.disableLoadMore();
                    }

                    // Shows the list when it holds any order, otherwise the empty view, reset to
                    // its default state.
                    if (this.listActivity.orders.size() > 0) {
                        this.listActivity.listView
                                .setVisibility(android.view.View.VISIBLE);
                        this.listActivity.emptyView.setVisibility(View.GONE);
                    } else {
                        this.listActivity.listView.setVisibility(View.GONE);
                        this.listActivity.emptyView.setVisibility(View.VISIBLE);
                        this.listActivity.emptyView.reset();
                    }
                } else {
                    // Undoes the page advance made before the failed load: "3" becomes "2", and
                    // unparseable text becomes "1".
                    this.listActivity.queryParams.page = ""
                            + (CommonUtils
                            .parseIntOr(this.listActivity.queryParams.page, 2) - 1);
                    String message = response.message;

                    // An empty server message falls back to the connect timeout string.
                    if (TextUtils.isEmpty(message)) {
                        message = this.listActivity
                                .getString(R.string.connect_timeout);
                    }

                    this.listActivity.listView
                            .setVisibility(android.view.View.GONE);
                    this.listActivity.emptyView
                            .setVisibility(android.view.View.VISIBLE);
                    this.listActivity.emptyView.setMessage(message);
                }

                this.listActivity.dismissProgressDialog();
                // refreshing is read here before it is cleared, to choose between ending a refresh
                // and ending a load-more.
                if (this.listActivity.refreshing){
                    this.listActivity.listView.onRefreshComplete("");
                }else{
                    this.listActivity.listView.onLoadComplete();
                }

                // Cleared after every response, so a later load-more is not treated as a refresh.
                this.listActivity.refreshing = false;
                break;
        }
    }
}
