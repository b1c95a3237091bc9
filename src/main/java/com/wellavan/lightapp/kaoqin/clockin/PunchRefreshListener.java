/*
 * Sends the list's pull-to-refresh event to PunchListFragment.loadAfter, which loads from the
 * first held record's cursor or from the start.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class PunchRefreshListener implements CustomListview.OnRefreshListener{
	final PunchListFragment fragment;
	PunchRefreshListener(PunchListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadAfter();	
	}
}
