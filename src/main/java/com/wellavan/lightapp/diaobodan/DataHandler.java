/*
 * Handles message 1024 on the UI thread, whose payload is a list response for the page the
 * activity last asked for. A successful response with code "1" is merged into the activity's
 * items, which are cleared first when pageIndex is 1. The handler then switches between the list
 * and the empty view, turns load-more on or off, and ends whichever spinner the load started. A
 * failure keeps any rows already shown. The activity's pageIndex, items, adapter and views are all
 * shared with the listeners that start these loads.
 */
package com.wellavan.lightapp.diaobodan;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.diaobodan.http.response.DBDListResponse;

class DataHandler extends Handler {
	final DBDListActivity activity;

	DataHandler(DBDListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1024: {
				this.activity.dismissProgressDialog();
				// The page number is captured before the failure branch can decrement pageIndex,
				// so the refresh-or-load-more choice at the end still reflects the request that
				// was made.
				int requestedPage = this.activity.pageIndex;
				DBDListResponse response = (DBDListResponse) msg.obj;
				String message = response.message;
				if (response.isSuccess() && "1".equals(response.code)) {
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.emptyView.setVisibility(View.GONE);
					// The total-count banner appears only when the screen was not opened with a
					// "status" extra and the server reports a positive count.
					if (!this.activity.getIntent().hasExtra("status") && response.count > 0) {
						this.activity.countLayout.setVisibility(View.VISIBLE);
						this.activity.countText.setText(String.valueOf(response.count));
					} else {
						this.activity.countLayout.setVisibility(View.GONE);
					}

					// Page 1 replaces the list, and later pages append to it.
					if (this.activity.pageIndex == 1) {
						this.activity.items.clear();
					}

					if (response.items.size() > 0) {
						this.activity.items.addAll(response.items);
					}

					this.activity.adapter.notifyDataSetChanged();
					// a full page of 20 means more pages may follow
					if (this.activity.items.size() > 0 && this.activity.items.size() % 20 == 0) {
						this.activity.listView.enableLoadMore();
					} else {
						this.activity.listView.disableLoadMore();
					}

					// If the list is still empty after merging, the no-data state replaces the
					// list.
					if (this.activity.items.size() == 0) {
						this.activity.listView.setVisibility(View.GONE);
						this.activity.emptyView.setVisibility(View.VISIBLE);
						this.activity.emptyView.showNoData();
					}
				} else if (this.activity.items.size() > 0) {
					// On a failed load with rows already shown, the page index steps back. For
					// example, a failed page 3 returns pageIndex to 2, so the next load-more
					// requests page 3 again.
					if (requestedPage > 1) {
						--this.activity.pageIndex;
					}
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.emptyView.setVisibility(View.GONE);
				} else {
					this.activity.listView.setVisibility(View.GONE);
					this.activity.emptyView.setVisibility(View.VISIBLE);
					// If the list is empty and the response has a blank message, the empty view
					// falls back to the connect_timeout string.
					this.activity.emptyView.showMessage(CommonUtils.isBlank(message) ? this.activity.getString(R.string.connect_timeout) : message);
				}

				// Uses the page index the load was made for.
				if (requestedPage == 1) {
					this.activity.listView.onRefreshComplete("");
				} else {
					this.activity.listView.onLoadMoreComplete();
				}
				break;
			}
		}

	}
}
