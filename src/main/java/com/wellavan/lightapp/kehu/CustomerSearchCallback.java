/*
 * Receives the filter popup's results and rebuilds the customer list query. It stores the search
 * mode and page, clears the current items, sets or drops the shared query map, and then calls
 * refreshFilter to reload.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import java.util.HashMap;

class CustomerSearchCallback implements CustomerFilterPopup2.FilterSubmitListener {

	final CustomerCRCActivity activity;
	
	CustomerSearchCallback(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismissed() {
		activity.searchButton.setEnabled(true);
	}

	@Override
	public void onQueryChanged(boolean searchMode,
			HashMap<String, String> queryParams, int currentPage) {
		// 是否为查询模式
		activity.searchMode = searchMode;
		activity.currentPage = currentPage;
		
		activity.searchButton.setEnabled(true);
		if(activity.items != null){
			activity.items.clear();
		}
		
		if (searchMode) {
			// 更新查询请求共享参数
			activity.queryMap = queryParams;
			// 隐藏统计数据
			activity.adapter.setCountVisible(false);

		} else {
			activity.queryMap = null;
			activity.searchHint.setVisibility(View.GONE);
			// Outside search mode, the adapter's count display follows whether the count banner is
			// currently visible.
			if (activity.countLayout.getVisibility() == View.VISIBLE) {
				activity.adapter.setCountVisible(true);
			} else {
				activity.adapter.setCountVisible(false);
			}
		}
		activity.refreshFilter();
	}
}
