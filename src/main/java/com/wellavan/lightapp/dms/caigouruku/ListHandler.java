/*
 * Handles the list request result on the list screen's thread. For message 1001 it merges the
 * returned page into activity.orderList, refreshes the adapter, shows or hides load-more, and
 * switches between the list and the no-data view. A failed request steps the page number back so
 * the next load-more asks for the same page again. It always ends the progress dialog and the
 * refresh or load-more state, then clears isRefresh.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigouruku.network.bean.OrderListResponse;

class ListHandler extends Handler{

	final DMSCGRKOrderListActivity activity;
	
	ListHandler(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			OrderListResponse resp1 = (OrderListResponse) msg.obj;
			if (resp1.isSuccess() && "1".equals(resp1.code)) {
				if(resp1.list != null){
					// A pull-to-refresh replaces the list, while load-more appends to it.
					if(activity.isRefresh) {
						activity.orderList.clear();
					}
					activity.orderList.addAll(resp1.list);
				} else {
					activity.orderList.clear();
				}
				activity.adapter.notifyDataSetChanged();
				// For example, currentPage 2 of totalPage 3 keeps the load-more footer, and page 3
				// of 3 hides it.
				if(resp1.currentPage < resp1.totalPage) {
					activity.listView.showLoadMore();
				} else {
					activity.listView.hideLoadMore();
				}
				if (activity.orderList.size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.noDataView.setVisibility(View.GONE);
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.noDataView.showNoData();
				}
			} else {
				// 请求失败时页码回退
				String pageStr = activity.listRequest.page;
				// Rolls back the increment made by LoadMoreListener: "3" becomes "2", and an
				// unparsable page falls back to 2 and becomes "1".
				int page = CommonUtils.parseIntOr(pageStr, 2);
				page --;
				activity.listRequest.page = page + "";
				
				String errMsg = resp1.message;
				if (TextUtils.isEmpty(errMsg))
					errMsg = activity.getString(R.string.connect_timeout);
				activity.listView.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.noDataView.showError(errMsg);
			}
			activity.dismissProgressDialog();
			if(activity.isRefresh)
				activity.listView.onRefreshComplete("");
			else
				activity.listView.onLoadMoreComplete();
			activity.isRefresh = false;
			break;
		}
	}
}
