/*
 * Applies only message 31 and writes straight into CXRecordsListTHActy's fields: response,
 * records, page and the list and empty views. Page 1 replaces the records and later pages append
 * to them. A failed load steps page back by one. Every path ends by handing records to the adapter
 * and closing both the refresh and the load-more states.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.PickUpListResponse;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * Applies a page of pick-up requests (message 31) to CXRecordsListTHActy, as JqListHandler does
 * for the exchange list.
 */
class ThListHandler extends Handler {

	final CXRecordsListTHActy activity;

	ThListHandler(CXRecordsListTHActy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != 31) {
			return;
		}
		activity.dismissProgressDialog();
		activity.response = (PickUpListResponse) message.obj;
		// Success needs isSuccess() and code "1". isSuccess() with any other code shows the server
		// message. Anything else shows the error view with errorCode and the network toast.
		if (activity.response.isSuccess() && "1".equals(activity.response.code)) {
			if (activity.page == 1) {
				activity.records.clear();
			}
			activity.records.addAll(activity.response.records);
			// Load more stays on while the page just shown is below totalPage; for example, page 2
			// of 3 shows it, and page 3 of 3 hides it.
			if (activity.page < activity.response.totalPage) {
				activity.listView.showLoadMore();
			} else {
				activity.listView.hideLoadMore();
			}
			if (activity.records.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyView.showEmpty();
				activity.listView.setVisibility(View.GONE);
			}
		} else if (activity.response.isSuccess()) {
			// The page that did not load is undone, never below 1, so page again names the last
			// page that loaded.
			if (activity.page > 1) {
				activity.page--;
			}
			CustomerToast.showToastWithDuration(activity.mContext, activity.response.message, Toast.LENGTH_LONG);
		} else {
			if (activity.page > 1) {
				activity.page--;
			}
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.showError(activity.response.errorCode);
			activity.listView.setVisibility(View.GONE);
			CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.net_connect_error_tips), Toast.LENGTH_LONG);
		}
		// Reached on every path, so the list and both indicators are reset even after an error.
		activity.adapter.setItems(activity.records);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete("");
		activity.listView.onLoadMoreComplete();
	}
}
