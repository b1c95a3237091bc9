/*
 * Applies a paged SaleOrderListResponse (message what 12) to the list activity. It merges records
 * into the shared records list, turns load-more on or off by comparing against totalPage, and
 * switches between the list, empty and error views. The refresh and load-more listeners set or
 * bump pageNo before loadData. On failure this handler rolls pageNo back.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.SaleOrderListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class CXRecordsListXSHandler extends Handler {

	final CXRecordsListXSActy activity;

	CXRecordsListXSHandler(CXRecordsListXSActy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12:

			// The progress dialog closes before the response is inspected, so it closes in every
			// outcome of this case.
			activity.dismissProgressDialog();
			activity.response = (SaleOrderListResponse) msg.obj;
			if (activity.response.isSuccess()) {
				if (activity.response.code != null
						&& "1".equals(activity.response.code)) {
					if (activity.response.records != null
							&& activity.response.records.size() > 0) {
						// Page 1 replaces the list, as after a refresh, and later pages append.
						if (activity.pageNo == 1) {
							activity.records.clear();
							activity.records.addAll(activity.response.records);
						} else {
							activity.records.addAll(activity.response.records);
						}
						// Example: pageNo 2 with totalPage 3 keeps load-more on, and pageNo 3
						// turns it off.
						if (activity.pageNo < activity.response.totalPage) {
							activity.listView.enableLoadMore();
						} else {
							activity.listView.disableLoadMore();
						}
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.GONE);
					} else if (activity.records.size() == 0
							|| activity.pageNo == 1) {
						// Reached when a page is empty and it is page 1 or nothing is shown yet,
						// so the empty view appears. An empty later page keeps the existing rows
						// instead.
						activity.records.clear();
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showEmpty();
						activity.listView.setVisibility(View.GONE);
					} else {
						if (activity.pageNo < activity.response.totalPage) {
							activity.listView.enableLoadMore();
						} else {
							activity.listView.disableLoadMore();
						}
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.GONE);
					}
				} else {
					// Undoing the increment makes the next load-more request the same failed page
					// again.
					if (activity.pageNo > 1) {
						activity.pageNo--;
					}
					// The server message is preferred. Otherwise a generic tip is shown, with the
					// error code in parentheses when it is positive: code 500 gives the tip, then
					// (500), then ！.
					String tips = TextUtils.isEmpty(activity.response.message)
							? activity.getString(R.string.net_connect_error_tips)
									+ (activity.response.errorCode > 0
											? "(" + activity.response.errorCode
													+ ")"
											: "")
									+ "！"
							: activity.response.message;
					// With rows already on screen the error is only a toast, so the loaded data
					// stays visible.
					if (activity.records != null && activity.records.size() > 0) {
						CustomerToast.showToastWithDuration(activity.mContext,
								tips, Toast.LENGTH_LONG);
					} else {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showError(activity.response.errorCode);
						activity.listView.setVisibility(View.GONE);
					}
				}
				// This runs for both code branches, so the adapter is handed the records list
				// after every successful transport.
				activity.adapter.setItems(activity.records);
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.pageNo > 1) {
					activity.pageNo--;
				}
				if (activity.records != null && activity.records.size() > 0) {
					CustomerToast.showNetErrorWithDuration(activity.mContext,
							activity.response.errorCode);
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.showError(activity.response.errorCode);
					activity.listView.setVisibility(View.GONE);
				}
			}
			// This runs for every what-12 message, so the refresh or load-more indicator stops
			// whatever the result.
			activity.listView.setRefreshTime("");
			activity.listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

}
