/*
 * Sends the list's load-more event to PunchListFragment.loadBefore, which requests records using
 * the last held record's cursor.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class PunchHistoryListener implements CustomListview.OnLoadMoreListener{
	final PunchListFragment fragment;
	PunchHistoryListener(PunchListFragment fragment){
		this.fragment = fragment;
	}
	

	@Override
	public void onLoadMore() {
		fragment.loadBefore();
	}
}
