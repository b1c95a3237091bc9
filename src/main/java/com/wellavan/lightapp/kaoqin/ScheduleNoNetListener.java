/*
 * Reloads schedule info on the punch activity when the action on the no-network view is tapped.
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.view.NoNetView;

class ScheduleNoNetListener implements
		NoNetView.NetErrorCallback {
	final ScheduleDakaHandler owner;
	
	ScheduleNoNetListener(ScheduleDakaHandler owner) {
		this.owner=owner;
	}
	
	
	@Override
	public void netErrorOptClick() {
		owner.activity.loadScheduleInfo();
	}
}
