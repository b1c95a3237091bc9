/*
 * Runnable that makes ClockRecordFragment's rootLayout visible, as PopupShowRunnable does for the
 * punch list popup.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class RecordShowRunnable implements Runnable{
	final ClockRecordFragment owner;
	
	RecordShowRunnable(ClockRecordFragment owner){
		this.owner = owner;
	}
	public void run() {
		
		owner.rootLayout.setVisibility(View.VISIBLE);

	}
}
