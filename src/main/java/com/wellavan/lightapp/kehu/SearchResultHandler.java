/*
 * Applies search results to the multi-select customer list on the handler's looper. Two message
 * codes are handled: a paged server response and a plain list of customers. Both clear isLoading,
 * grow or replace customerList, toggle the empty view and OK button, and then end the list's
 * refresh or load-more spinner. Which spinner ends depends on isRefresh, which the refresh and
 * load-more listeners set before each request.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;

import java.util.ArrayList;

/**
 * 搜索结果解析类。
 *
 */
class SearchResultHandler extends Handler {

	final CMSearchingMultiModeActivity activity;

	SearchResultHandler(CMSearchingMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 9:
			activity.isLoading = false;
			activity.dismissProgressDialog();
			CustomerSearchResponse response = (CustomerSearchResponse) msg.obj;
			// A failed response leaves the list untouched but still ends the spinner below.
			if (response.isSuccess()) {
				// totalPage comes from CommonUtils.toIntOr with 1 as its fallback argument. The
				// footer hides once currentPage reaches totalPage: page 3 of 3 hides it, while
				// page 2 of 3 shows it again.
				activity.totalPage = CommonUtils.toIntOr(response.totalPage, 1);
				if (activity.currentPage >= activity.totalPage) {
					activity.listView.hideFooter();
				} else { // 未到最后一页，重新显示footer，显示正在加载。
					if (!activity.listView.isFooterVisible()) {
						activity.listView.showFooter();
					}
				}
				if (response.customers != null) {
					// A refresh replaces the list and hands the new list to the adapter. A
					// load-more appends in place, so the adapter keeps its reference.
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
						// The OK label shows how many customers are selected, for example the ok
						// text followed by (2).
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

		case 100:
			activity.isLoading = false;
			activity.dismissProgressDialog();

			ArrayList arrayList = (ArrayList) msg.obj;
			if (arrayList != null) {
				// Fewer than 10 rows marks the last batch: 7 rows hides the footer, and 10 rows
				// keeps it shown. These rows are always appended, even on refresh.
				if (arrayList.size() < 10) {
					activity.listView.hideFooter();
				} else { // 未到最后一页，重新显示footer，显示正在加载。
					if (!activity.listView.isFooterVisible()) {
						activity.listView.showFooter();
					}
				}

				activity.customerList.addAll(activity.convertCustomers(arrayList));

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
			
			if (activity.isRefresh) {
				activity.listView.onRefreshComplete("");
			} else {
				activity.listView.onLoadMoreComplete();
			}
			
			break;
		default:
			break;
		}

	}

}
