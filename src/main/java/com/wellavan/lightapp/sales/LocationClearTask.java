/*
 * Runnable that blanks the address and latLng strings on the sales record of the activity held by
 * the locate listener.
 */
package com.wellavan.lightapp.sales;

class LocationClearTask implements Runnable {
	private final SalesInfoActivity.LocateListener owner;

	LocationClearTask(SalesInfoActivity.LocateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
			owner.activity.salesInfo.address = "";
			owner.activity.salesInfo.latLng = "";
	}

}
