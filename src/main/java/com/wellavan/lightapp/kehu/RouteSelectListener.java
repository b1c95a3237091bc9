/*
 * Stores the route picked in the route selector into the map sketch filter parameters; the state
 * flag is not read.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.visit.model.RouteModel;

class RouteSelectListener implements CustomerRouteSelectView_vertical.OnRouteSelectListener {

	final CustomerMapSketchActivity activity;
	
	RouteSelectListener(CustomerMapSketchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRouteSelected(boolean state, RouteModel model) {
		if(model != null){
			activity.filterParams.routeId = model.id;
			activity.filterParams.routeName = model.name;
		} else {
			// A null route clears the filter to empty strings.
			activity.filterParams.routeId = "";
			activity.filterParams.routeName = "";
		}
	}
}
