/*
 * Runnable that reloads the customer list through the activity's reloadList, with no location
 * attached.
 */
package com.wellavan.lightapp.kehu;

class RefreshTask implements Runnable {

	final CustomerCRCActivity.LocationCallback outer;
	
	RefreshTask(CustomerCRCActivity.LocationCallback outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		outer.activity.reloadList();
	}
}
