/*
 * Copies the route picked in the vertical route selector into the roster filter; the boolean
 * argument is not used.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.visit.model.RouteModel;

class RouteSelectListener2 implements CustomerRouteSelectView_vertical.RouteSelectedListener {
	final CustomerRosterActivity activity;

  RouteSelectListener2(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRouteSelected(boolean bool, RouteModel model) {
      // A null route clears the route filter to empty strings, not null.
      if (model != null) {
         activity.filter.routeId = model.id;
         activity.filter.routeName = model.name;
      } else {
         activity.filter.routeId = "";
         activity.filter.routeName = "";
      }
   }
}
