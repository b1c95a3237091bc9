/*
 * Applies a visitor picked in the employee selector to the roster filter. Picking a different
 * visitor resets the route selector, points it at that visitor and clears the route filter;
 * picking the same visitor again, or a null pick, changes nothing.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

class VisitorSelectListener implements EmployeeSelectView_Vertical.EmployeeSelectListener {
	final CustomerRosterActivity activity;

  VisitorSelectListener(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
   public void onEmployeeSelected(ContactInfo info) {
      if (info != null) {
         if (info.id.equals(activity.filter.visitorId)) {
            return;
         }
         activity.routeSelectView.reset();
         activity.routeSelectView.setVisitor(info.id);
         activity.filter.routeId = "";
         activity.filter.routeName = "";
         activity.filter.visitorId = info.id;
         activity.filter.visitorName = info.name;
      }
   }
}
