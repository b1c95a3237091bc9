/*
 * Sends the record list's load-more event to ClockRecordFragment.loadOlder; it is the counterpart
 * of RecordRefreshListener.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordHistoryListener implements CustomListview.OnLoadMoreListener{
	final ClockRecordFragment owner;
	RecordHistoryListener(ClockRecordFragment owner){
		this.owner = owner;
	}
	

	@Override
	public void onLoadMore() {
		owner.loadOlder();
	}
}
