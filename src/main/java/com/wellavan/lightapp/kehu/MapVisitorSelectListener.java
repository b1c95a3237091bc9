/*
 * Applies a visitor picked in the employee selector to the map sketch filters.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

class MapVisitorSelectListener implements EmployeeSelectView_Vertical.EmployeeSelectListener {

	final CustomerMapSketchActivity activity;
	
	MapVisitorSelectListener(CustomerMapSketchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onEmployeeSelected(ContactInfo contact) {
		// Only a new visitor is applied, and the route selection is emptied along with it;
		// choosing null or the same visitor changes nothing.
		if (contact != null && !contact.id.equals(activity.filterParams.visitorId)) {
			activity.visitorView.reset();
			activity.visitorView.setVisitor(contact.id);
			activity.filterParams.routeId = "";
			activity.filterParams.routeName = "";
			activity.filterParams.visitorId = contact.id;
			activity.filterParams.visitorName = contact.name;
		}
	}
}
