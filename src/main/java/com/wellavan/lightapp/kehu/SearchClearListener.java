/*
 * Receives clear events from the multi-select customer search view. Clearing the text triggers no
 * action on the list.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.SearchView;

/**
 * 搜索视图清理事件监听器。
 *
 */
class SearchClearListener implements SearchView.OnClearListener {
	final CMSearchingMultiModeActivity activity;

	SearchClearListener(CMSearchingMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClear() {
	}
}
