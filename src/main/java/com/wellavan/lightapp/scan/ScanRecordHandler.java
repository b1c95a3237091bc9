/*
 * Handles the record-list reply on the main thread and updates the record screen. It merges the
 * returned page into the activity's shared records list, switches between the list and the empty
 * or error view, and then clears and hides the list footer. The activity's hasMore flag, set by
 * the refresh and load-more listeners before loadRecords runs, decides whether the page replaces
 * the list or is appended to it.
 */
package com.wellavan.lightapp.scan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.scan.http.request.RecordListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class ScanRecordHandler extends Handler {
	final ScanRecordActivity recordActivity;
	
	ScanRecordHandler(ScanRecordActivity recordActivity){
		this.recordActivity = recordActivity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only message code 2 is handled, and its obj must be a RecordListResponse or the cast
		// throws.
		case 2: {
			recordActivity.dismissProgressDialog();
			RecordListResponse response = (RecordListResponse) msg.obj;
			String errorMsg = recordActivity.getString(R.string.rquire_data_failure); // 错误信息提示
			// A non-empty server message replaces the default failure text, but only the toast for
			// a result other than 1 uses it; the other error paths show response.errorMessage.
			if (response.message != null && response.message.length() > 0) {
				errorMsg = response.message;
			}
			if (response.isSuccess()) {
				if (response.result != null && "1".equals(response.result)) {
					if (response.list != null) {
						int totalCount = response.count;
						if (recordActivity.hasMore) {// 下拉操作
							recordActivity.records.clear();
							recordActivity.records.addAll(response.list);
							recordActivity.listView.onRefreshComplete();
						} else {
							recordActivity.records.addAll(response.list); // 上拉操作
						}
						// The footer is reset while the accumulated records hold fewer items than the
						// reported total count.
						if (recordActivity.records.size() < totalCount) {
							recordActivity.listView.resetFooter();
						} else {
							recordActivity.listView.onRefreshComplete();
						}
					}
					// This runs even when list is null, so a successful reply with no list still
					// shows the no-data view if nothing was loaded earlier.
					if (recordActivity.records.size() == 0) {
						recordActivity.noNetView.setVisibility(View.VISIBLE);
						recordActivity.noNetView.showNoData();
						recordActivity.hasDataView.setVisibility(View.GONE);
					} else {
						recordActivity.noNetView.setVisibility(View.GONE);
						recordActivity.hasDataView.setVisibility(View.VISIBLE);
					}
					recordActivity.adapter.notifyDataSetChanged();
				} else {
					// 请求成功，但返回的 result 不为 1
					if (recordActivity.records.size() > 0) {  // 操作说明:  当列表当中已经有数据了。就弹toast.
						CustomerToast.showToastWithDuration(recordActivity, errorMsg, Toast.LENGTH_LONG);
					} else {
						// 之前一条数据都没有取到。 跑到nonetview页面
						recordActivity.noNetView.setVisibility(View.VISIBLE);
						recordActivity.noNetView.showError(response.errorMessage);
						recordActivity.hasDataView.setVisibility(View.GONE);
					}
				}
			} else {
				if (recordActivity.records.size() > 0) { // 操作说明:  当列表当中已经有数据了。就弹toast
					CustomerToast.showToast(recordActivity, response.errorMessage);
				} else {
					recordActivity.noNetView.setVisibility(View.VISIBLE);
					recordActivity.noNetView.showError(response.errorMessage);
					recordActivity.hasDataView.setVisibility(View.GONE);
				}
			}
			// 无论成功与否。 都要把底部控件去掉
			recordActivity.listView.setFooterText(""); // 设置为空
			recordActivity.listView.hideFooter();// 隐藏底部
		}
			break;
		default:
			break;

		}

	}
}
