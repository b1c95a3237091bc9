package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class ManagerActivityListener implements DataLoader.LoadCallback  {
    final SeniorVisitManagerActivity activity;

    ManagerActivityListener(SeniorVisitManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	/**
	 * Every result refreshes the activity whatever its value. The start does nothing.
	 */
	@Override
	public void onResult(int percent) {
		activity.refresh();
	}
	
}
