/*
 * Stores the location chosen on the add-customer screen and copies its address into the address
 * view when it is not null. In every case it posts a CMSearchDelayedRefresh 200 ms later.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.view.LocationView_Vertical;

class LocationSelectListener implements LocationView_Vertical.LocationListener {
	
	final CMAddCustomerActivity activity;
	LocationSelectListener(CMAddCustomerActivity a){
		activity=a;
	}
	
	@Override
	public void onLocationSelected(LocationInfo location) {
		activity.selectedLocation=location;
		if(location!=null){
			activity.addressView.setValue(location.getAddress());
		}
		activity.handler.postDelayed(new CMSearchDelayedRefresh(this), 200);
	}

}
