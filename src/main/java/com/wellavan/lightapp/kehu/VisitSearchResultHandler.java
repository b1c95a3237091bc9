/*
 * Applies paged search results to the visit customer picker's list. Only one message code is
 * handled, and all others are ignored. A successful response sets totalPage, shows or hides the
 * load-more footer, replaces or appends customers according to isRefresh, and toggles the empty
 * view and OK button. Every handled message then ends the refresh or load-more spinner.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.api.CustomerPageResponse;

/**
 * 拜访搜索结果解析类。
 *
 */
class VisitSearchResultHandler extends Handler {

	final CMSearchingMultiModeForVisitActivity activity;

	VisitSearchResultHandler(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 17:
			activity.isLoading = false;
			activity.dismissProgressDialog();
			CustomerPageResponse response = (CustomerPageResponse) msg.obj;
			// A failed response leaves the list unchanged but still ends the spinner.
			if (response.isSuccess()) {
				activity.totalPage = CommonUtils.toIntOr(response.totalPage, 1);
				// For example, currentPage 4 with totalPage 4 hides the footer, while currentPage
				// 1 with totalPage 4 keeps it shown.
				if (activity.currentPage >= activity.totalPage) {
					activity.listView.hideFooter();
				} else { // 未到最后一页，重新显示footer，显示正在加载。
					if (!activity.listView.isFooterVisible()) {
						activity.listView.showFooter();
					}
				}
				if (response.customers != null) {
					// A refresh swaps in a new list and passes it to the adapter. A load-more
					// appends to the list the adapter already holds.
					if (activity.isRefresh) {
						activity.customerList = activity
								.convertCustomers(response.customers);
						activity.adapter.setData(activity.customerList);
					} else {
						activity.customerList.addAll(activity.convertCustomers(response.customers));
					}

					if (activity.customerList.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
						activity.okButton.setVisibility(View.GONE);
					} else {
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
						activity.okButton.setVisibility(View.VISIBLE);
						activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
					}
					activity.adapter.notifyDataSetChanged();
				}
			}

			if (activity.isRefresh) {
				activity.listView.onRefreshComplete("");
			} else {
				activity.listView.onLoadMoreComplete();
			}
			activity.dismissProgressDialog();
			break;
		default:
			break;
		}

	}

}
