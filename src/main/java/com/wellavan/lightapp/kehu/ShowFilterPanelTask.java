/*
 * Makes the roster activity's filter panel visible when run, and does nothing else.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class ShowFilterPanelTask implements Runnable {
	final CustomerRosterActivity activity;

	ShowFilterPanelTask(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
      activity.filterPanel.setVisibility(View.VISIBLE);
   }
}
