package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class ManagerActivityListener implements DataLoader.LoadCallback  {
    final SeniorVisitManagerActivity activity;

    ManagerActivityListener(SeniorVisitManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	/**
	 * Every progress update refreshes the activity whatever the percent. Cancelling does nothing.
	 */
	@Override
	public void updateDisplay(int percent) {
		activity.refresh();
	}
	
}
