/*
 * Sends the record list's pull-to-refresh event to ClockRecordFragment.loadNewer; it is the
 * counterpart of RecordHistoryListener.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordRefreshListener implements CustomListview.OnRefreshListener{
	final ClockRecordFragment owner;
	RecordRefreshListener(ClockRecordFragment owner){
		this.owner = owner;
	}
	

	@Override
	public void onRefresh() {
		owner.loadNewer();	
	}
}
