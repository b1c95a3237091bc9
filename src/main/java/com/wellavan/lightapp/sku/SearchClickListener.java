/*
 * Copies the panel's selected type, trimmed keyword and start and end dates (yyyy-MM-dd) into the
 * activity's searchParams. It then clears the current list, disables load-more, starts a new load
 * and hides the panel.
 */
package com.wellavan.lightapp.sku;

import android.view.View;
import android.view.View.OnClickListener;

// 搜索
class SearchClickListener implements OnClickListener {
	final SKUListActivity activity;
	SearchClickListener(SKUListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// An unselected type or an unset date is stored as an empty string, not null.
		activity.searchParams.typeId = (activity.typeSelector.getSelected() == null) ? "" : activity.typeSelector
				.getSelected().id;
		activity.searchParams.keyword = activity.keywordView.getText().toString().trim();
		activity.searchParams.startDate = (activity.startDateView.getDate("yyyy-MM-dd") == null ? ""
				:  activity.startDateView.getDate("yyyy-MM-dd"));
		activity.searchParams.endDate = (activity.endDateView.getDate("yyyy-MM-dd") == null ? ""
				: activity.endDateView.getDate("yyyy-MM-dd"));
		activity.skuList.clear();
		activity.listView.disableLoadMore();
		activity.loadData();
		activity.searchPanel.hide();

	}

}
