/*
 * Runnable that copies a location fix into the cart activity: with a location it stores a copy,
 * its address and a latitude,longitude string, and with null it blanks both fields.
 */
package com.wellavan.lightapp.store;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class CartLocationTask implements Runnable {

	final StoreCartActivity.CartContext cartContext;
	final LocationInfo location;

	CartLocationTask(final StoreCartActivity.CartContext cartContext, final LocationInfo location) {
		this.cartContext = cartContext;
		this.location = location;
	}

	@Override
	public void run() {

		if (this.location != null) {

			MapUtils.convertCoord(this.location.getLatitude(), this.location.getLongitude(), this.location.getLocType());

			cartContext.activity.locationInfo = new LocationInfo(this.location);
			cartContext.activity.cartContext.address = cartContext.activity.locationInfo.getAddress();
			
			// Coordinates become the latitude and then the longitude joined by a comma, so 30.5
			// and 114.3 give "30.5,114.3".
			cartContext.activity.cartContext.coords = String.format("%s,%s", 
					cartContext.activity.locationInfo.getLatitude(), cartContext.activity.locationInfo.getLongitude());

		} else {
			cartContext.activity.cartContext.address = "";
			cartContext.activity.cartContext.coords = "";
		}

	}

}
