/*
 * Handles message what 7 by applying a paged PhotoListResponse to its list activity. It shares
 * pageNo, records, the list view and the empty view with that activity and with the refresh and
 * load-more listeners. Page 1 replaces the rows and later pages append. Load-more stays enabled
 * while pageNo is below totalPage. Failures decrement pageNo so the page is retried.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.PhotoListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class CXRecordsListZCHandler extends Handler {

	final CXRecordsListZCActy activity;

	CXRecordsListZCHandler(CXRecordsListZCActy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 7:

			// Dismissed first, so the dialog closes whichever branch runs below.
			activity.dismissProgressDialog();
			activity.response = (PhotoListResponse) msg.obj;
			if (activity.response.isSuccess()) {
				if (activity.response.code != null
						&& "1".equals(activity.response.code)) {
					if (activity.response.records != null
							&& activity.response.records.size() > 0) {
						// A refresh (page 1) discards old rows before adding the new page.
						if (activity.pageNo == 1) {
							activity.records.clear();
							activity.records.addAll(activity.response.records);
						} else {
							activity.records.addAll(activity.response.records);
						}
						// For example, totalPage 1 on page 1 disables load-more at once.
						if (activity.pageNo < activity.response.totalPage) {
							activity.listView.enableLoadMore();
						} else {
							activity.listView.disableLoadMore();
						}
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.GONE);
					} else if (activity.records.size() == 0
							|| activity.pageNo == 1) {
						// An empty first page, or an empty page with no rows loaded, clears the
						// list and shows the empty state.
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
					// Page 1 is never decremented, so pageNo stays at least 1.
					if (activity.pageNo > 1) {
						activity.pageNo--;
					}
					// A blank message falls back to the network error tip, with a positive
					// errorCode appended as (code). A code of 0 or less adds nothing.
					String tips = TextUtils.isEmpty(activity.response.message)
							? activity.getString(R.string.net_connect_error_tips)
									+ (activity.response.errorCode > 0
											? "(" + activity.response.errorCode
													+ ")"
											: "")
									+ "！"
							: activity.response.message;
					// Existing rows stay visible and the failure appears only as a long toast.
					// Without rows the error view replaces the list.
					if (activity.records != null && activity.records.size() > 0) {
						CustomerToast.showToastWithDuration(activity.mContext,
								tips, Toast.LENGTH_LONG);
					} else {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showError(activity.response.errorCode);
						activity.listView.setVisibility(View.GONE);
					}
				}
				// The adapter is refreshed for any successful transport, including server-side
				// error codes.
				activity.adapter.setItems(activity.records);
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.pageNo > 1) {
					activity.pageNo--;
				}
				// Transport failure: rows on screen lead to a network toast, otherwise the error
				// view appears.
				if (activity.records != null && activity.records.size() > 0) {
					CustomerToast.showNetErrorWithDuration(activity.mContext,
							activity.response.errorCode);
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.showError(activity.response.errorCode);
					activity.listView.setVisibility(View.GONE);
				}
			}
			// Ends the refresh or load-more animation for every what-7 message.
			activity.listView.setRefreshTime("");
			activity.listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

}
