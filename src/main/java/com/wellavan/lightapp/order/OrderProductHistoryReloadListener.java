/*
 * Reload button listener that sets loadAfter to true and calls loadData(false), matching the
 * pull-to-refresh callback.
 */
package com.wellavan.lightapp.order;

import android.view.View;

/**
 * 重新加载监听
 */

class OrderProductHistoryReloadListener implements View.OnClickListener {
	final OrderProductHistoryActivity activity;

	OrderProductHistoryReloadListener(final OrderProductHistoryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadAfter = true;
		activity.loadData(false);
	}
}
