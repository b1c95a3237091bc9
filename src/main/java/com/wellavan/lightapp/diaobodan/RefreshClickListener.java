/*
 * Reloads with the current query without touching pageIndex, so the last requested page is fetched
 * again.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final DBDListActivity activity;

	RefreshClickListener(DBDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadList(this.activity.queryParams);
	}
}
