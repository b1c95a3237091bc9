/*
 * When run, clears the address and longitude/latitude fields of the order info activity's order.
 */
package com.wellavan.lightapp.order;

class OrderInfoClearLocationRunnable implements Runnable{
	final OrderInfoActivity.LocationCallback owner;

	OrderInfoClearLocationRunnable(final OrderInfoActivity.LocationCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.orderInfo.address = "";
		owner.activity.orderInfo.lonLat = "";
	}
}
