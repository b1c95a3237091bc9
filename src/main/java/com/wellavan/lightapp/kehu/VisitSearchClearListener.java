/*
 * Receives clear events from the visit customer picker's search view. Clearing the text triggers
 * no action on the list.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.SearchView;

/**
 * 拜访选择搜索视图清理事件监听器。
 *
 */
class VisitSearchClearListener implements SearchView.OnClearListener {
	final CMSearchingMultiModeForVisitActivity activity;

	VisitSearchClearListener(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClear() {
	}
}
